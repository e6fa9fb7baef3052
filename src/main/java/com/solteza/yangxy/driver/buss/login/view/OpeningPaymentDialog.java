/*
 * Shows a horizontal list of three subscription lengths built from one CompanyPriceEntity, and
 * reports the month count the user picks to the listener. The constructor stores the price entity,
 * then runs initView, which wires the list and the pay button and calls refreshPrice last, so the
 * adapter exists before data arrives. The selection is kept twice: in each item's isSelect flag,
 * which drives the row background, and in mSelectCompanyPriceEntity, which the pay button reads.
 */
package com.solteza.yangxy.driver.buss.login.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseDialog;
import com.solteza.yangxy.driver.buss.login.entity.CompanyPriceArrayEntity;
import com.solteza.yangxy.driver.buss.login.entity.CompanyPriceEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OpeningPaymentDialog extends BaseDialog {

    RecyclerView recyclerOpeningMoney;

    Button btnOpeningPay;

    OpeningPriceAdapter openingPriceAdapter;

    /**
     * Month counts in the order refreshPrice reads them; indexes 0, 1 and 2 must line up with the
     * three-, six- and twelve-month discount fields in its switch.
     */
    final int[] monthLength = new int[]{3,6,12};

    /**
     * Stays null until a row is tapped, and the pay button refuses to proceed while it is null.
     */
    CompanyPriceArrayEntity mSelectCompanyPriceEntity = null;

    CompanyPriceEntity companyPriceEntity;

    private OpeningPaymentSelectListener openingPaymentSelectListener;

    public interface OpeningPaymentSelectListener{
        void onMonthSelect(int month);
    }

    public OpeningPaymentDialog(Context context,CompanyPriceEntity companyPriceEntity, OpeningPaymentSelectListener openingPaymentSelectListener) {
        super(context);
        this.openingPaymentSelectListener = openingPaymentSelectListener;
        this.companyPriceEntity = companyPriceEntity;
        initView();
    }

    private void initView(){
        recyclerOpeningMoney = dialogView.findViewById(R.id.recycler_opening_money);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerOpeningMoney.setLayoutManager(layoutManager);
        openingPriceAdapter = new OpeningPriceAdapter();
        openingPriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (openingPriceAdapter.getItem(position).isSelect) return;
                mSelectCompanyPriceEntity = openingPriceAdapter.getItem(position);
                // Exactly one row ends up flagged: the tapped position is set true and every other
                // row false, then the whole list is redrawn so the backgrounds update.
                for (int index = 0;index < openingPriceAdapter.getData().size();index ++){
                    openingPriceAdapter.getItem(index).isSelect = index == position;
                }
                openingPriceAdapter.notifyDataSetChanged();
            }
        });
        recyclerOpeningMoney.setAdapter(openingPriceAdapter);
        btnOpeningPay = dialogView.findViewById(R.id.btn_opening_pay);
        btnOpeningPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen row, a toast is shown and the dialog stays open.
                if (mSelectCompanyPriceEntity == null){
                    ToastUtils.showLong("请选择学习时间");
                    return;
                }
                if (openingPaymentSelectListener != null){
                    // Only the month count is passed on, not the price; the dialog closes after
                    // the callback.
                    openingPaymentSelectListener.onMonthSelect(mSelectCompanyPriceEntity.month);
                }
                dismiss();
            }
        });
        refreshPrice(companyPriceEntity);
    }

    /**
     * Rebuilds the three options from scratch and replaces the adapter's data; new items start
     * with isSelect false. Each price string must parse as a BigDecimal with at most two decimal
     * places, since setScale(2) without a rounding mode throws if digits would be lost.
     */
    public void refreshPrice(CompanyPriceEntity companyPriceEntity){
        List<CompanyPriceArrayEntity> datas = new ArrayList<>();
        for (int i = 0;i< monthLength.length;i++){
            CompanyPriceArrayEntity companyPriceArrayEntity = new CompanyPriceArrayEntity();
            BigDecimal originalPrice = new BigDecimal(companyPriceEntity.originalPrice).setScale(2);
            companyPriceArrayEntity.month = monthLength[i];
            // The full-price total is the monthly original price times the month count. For
            // example, "10" becomes 10.00, and for 6 months maxPrice is "60.00".
            companyPriceArrayEntity.maxPrice = String.valueOf(originalPrice.multiply(new BigDecimal(monthLength[i])).setScale(2));
            // Picks the discounted total for the month at this index; it is also fixed to two
            // decimals so it can be compared as text with maxPrice in the adapter.
            switch (i){
                case 0:
                    companyPriceArrayEntity.price = String.valueOf(new BigDecimal(companyPriceEntity.discountThreeMonthPrice).setScale(2));
                    break;
                case 1:
                    companyPriceArrayEntity.price = String.valueOf(new BigDecimal(companyPriceEntity.discountSixMonthPrice).setScale(2));
                    break;
                case 2:
                    companyPriceArrayEntity.price = String.valueOf(new BigDecimal(companyPriceEntity.discountTwelveMonthPrice).setScale(2));
                    break;
            }
            datas.add(companyPriceArrayEntity);
        }
        if (this.openingPriceAdapter != null){
            openingPriceAdapter.setNewData(datas);
        }
    }

    /**
     * Renders one option: month label, discounted price, selection background, and a rebate line
     * that compares price with maxPrice.
     */
    private class OpeningPriceAdapter extends BaseQuickAdapter<CompanyPriceArrayEntity, BaseViewHolder>{

        public OpeningPriceAdapter() {
            super(R.layout.item_account_opening_money);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyPriceArrayEntity item) {
            helper.setText(R.id.tv_opening_time,item.month + "个月")
                    .setText(R.id.tv_opening_money, item.price + "")
                    .setBackgroundRes(R.id.rv_opening_group,item.isSelect ? R.drawable.shape_account_opening_select_bg
                            : R.drawable.shape_account_opening_normal_bg);
            // Equal strings mean no discount; for example, price "60.00" and maxPrice "60.00" show
            // the no-discount label. This relies on both values having scale 2 from refreshPrice.
            if (TextUtils.equals(item.price, item.maxPrice)){
                helper.setText(R.id.tv_opening_rebate,"无优惠");
            }else if (new BigDecimal(item.price).compareTo(new BigDecimal(item.maxPrice)) == -1){
                SpannableString spannableString = new SpannableString(item.maxPrice + "");
                spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_opening_rebate,spannableString);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_account_opening;
    }
}
