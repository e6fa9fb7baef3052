/*
 * Renders each company price entry as one renewal option row showing the month count, the price
 * with a yuan sign and a selected or normal background chosen by isSelect. A third label compares
 * price with maxPrice. When the two strings are equal it shows a no-discount text. When price is
 * numerically lower it shows maxPrice with a strikethrough.
 */
package com.solteza.yangxy.driver.buss.part.mine.operating.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.login.entity.CompanyPriceArrayEntity;

import java.math.BigDecimal;

public class RenewTypeAdapter extends BaseQuickAdapter<CompanyPriceArrayEntity, BaseViewHolder> {


    public RenewTypeAdapter() {
        super(R.layout.item_renew_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyPriceArrayEntity item) {
        helper.setText(R.id.tv_renew_time, item.month + "个月")
                .setText(R.id.tv_renew_price, "￥" + item.price)
                .setBackgroundRes(R.id.rv_renew_group, item.isSelect ? R.drawable.shape_renew_type_select_bg : R.drawable.shape_renew_type_normal_bg);

        // The string test runs first, so the BigDecimal branch only sees unequal strings. If price
        // is higher, or the strings differ but the numbers are equal (price "1.0", maxPrice "1"
        // gives compareTo 0), neither branch sets the rebate text. A value that is not numeric
        // makes the BigDecimal constructor throw NumberFormatException.
        if (item.price.equals(item.maxPrice)) {
            helper.setText(R.id.tv_renew_rebate, "无优惠");
        } else if (new BigDecimal(item.price).compareTo(new BigDecimal(item.maxPrice)) == -1) {
            // Show the original price struck through
            SpannableString ss = new SpannableString(item.maxPrice + "");
            // The span runs from 0 to the full length, so the strikethrough covers the whole
            // original price.
            ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_renew_rebate, ss);
        }
    }

}
