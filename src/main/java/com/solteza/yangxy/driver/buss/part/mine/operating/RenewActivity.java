/*
 * Lets a driver pick a renewal length and pay for it. init reads the user and the entry type from
 * the intent, shows the expiry date and asks MineViewModel for the company's prices. refreshPrice
 * turns the reply into 3, 6 and 12 month options and preselects the first. The renew button
 * requests payment info for the selected length and hands it to PayHelper as a WX_PAY payment. The
 * result comes back as an EventWXPay, which closes the screen, and mInType, fixed in init, decides
 * where back and a finished payment lead.
 */
package com.solteza.yangxy.driver.buss.part.mine.operating;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.login.LoginActivity;
import com.solteza.yangxy.driver.buss.login.entity.CompanyPriceArrayEntity;
import com.solteza.yangxy.driver.buss.login.entity.CompanyPriceEntity;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.buss.part.MainActivity;
import com.solteza.yangxy.driver.buss.part.mine.MineViewModel;
import com.solteza.yangxy.driver.buss.part.mine.event.EventModifyInfo;
import com.solteza.yangxy.driver.buss.part.mine.operating.adapter.RenewTypeAdapter;
import com.solteza.yangxy.driver.helper.UserHelper;
import com.solteza.yangxy.driver.pay.EventWXPay;
import com.solteza.yangxy.driver.pay.PayHelper;
import com.solteza.yangxy.driver.pay.PayInfoEntity;
import com.solteza.yangxy.driver.widget.RecyclerItemDecoration;
import com.gyf.barlibrary.ImmersionBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 续费
 */
public class RenewActivity extends BaseActivity<MineViewModel> {

    /**
     * Intent extra keys shared by startActivity and init; if they differ, init falls back to
     * TYPE_DEFAULT_IN and a null user.
     */
    private static final String KEY_USER_DATA = "userData";
    private static final String KEY_IN_TYPE = "inType";

    /**
     * DEFAULT and LOGIN both just finish on back, while MAIN clears the task and opens
     * LoginActivity; only LOGIN saves the user and opens MainActivity after payment.
     */
    public static final int TYPE_DEFAULT_IN = 1000;
    public static final int TYPE_LOGIN_IN = 2000;
    public static final int TYPE_MAIN_IN = 3000;

    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_renew_expirationDate)
    TextView tvRenewExpirationDate;
    @BindView(R.id.recycler_renew_type)
    RecyclerView recyclerRenewType;

    RenewTypeAdapter renewTypeAdapter;
    private int mInType = TYPE_DEFAULT_IN;
    private UserEntity userEntity;
    /**
     * Set to the first option by refreshPrice and changed by item clicks; it stays null until
     * prices load, which is what the renew button checks.
     */
    private CompanyPriceArrayEntity mSelectCompanyPriceEntity;

    /**
     * The user travels as a Parcelable extra, since init reads it with getParcelableExtra, and
     * type should be one of the TYPE_ constants.
     */
    public static void startActivity(Context context, UserEntity userEntity, int type) {
        Intent intent = new Intent(context, RenewActivity.class);
        intent.putExtra(KEY_USER_DATA, userEntity);
        intent.putExtra(KEY_IN_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread for every EventWXPay posted between init and onDestroy; the event's
     * contents are never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventWXPay(EventWXPay event) {
        // Coming from login, the user is only saved and marked logged in once payment is done, and
        // then MainActivity opens.
        if (mInType == TYPE_LOGIN_IN) {
            UserHelper.setUserBean(userEntity);
            UserHelper.setLoginStatus(true);
            startActivity(new Intent(this, MainActivity.class));
        }
        // Posted for every entry type and carries no data.
        EventBus.getDefault().post(new EventModifyInfo(EventModifyInfo.TYPE_COMPILE_TIME, null));
        finish();
    }

    @Override
    protected void init() {
        super.init();
        // Paired with unregister in onDestroy; without it, the payment result would never close
        // this screen.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).titleBarMarginTop(ivToolbarBack).statusBarDarkFont(true).init();

        recyclerRenewType.setLayoutManager(new LinearLayoutManager(this));
        recyclerRenewType.addItemDecoration(new RecyclerItemDecoration.VerticalItemDecoration(10));
        renewTypeAdapter = new RenewTypeAdapter();
        renewTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected does nothing. Otherwise the loop leaves
                // exactly one row selected, so tapping position 2 gives flags false, false, true.
                if (renewTypeAdapter.getItem(position).isSelect)
                    return;

                mSelectCompanyPriceEntity = renewTypeAdapter.getItem(position);
                for (int i = 0; i < renewTypeAdapter.getData().size(); i++) {
                    renewTypeAdapter.getItem(i).isSelect = i == position;
                }
                renewTypeAdapter.notifyDataSetChanged();
            }
        });
        recyclerRenewType.setAdapter(renewTypeAdapter);

        mInType = getIntent().getIntExtra(KEY_IN_TYPE, TYPE_DEFAULT_IN);

        userEntity = getIntent().getParcelableExtra(KEY_USER_DATA);
        // With no user, no prices load and no option exists, so the renew button only shows its
        // toast and queryRecharge never runs with a null user.
        if (userEntity != null) {
            // expireTime is parsed and then reformatted as yyyy-MM-dd before it fills the
            // R.string.expireTime pattern.
            tvRenewExpirationDate.setText(String.format(getString(R.string.expireTime),
                    TimeUtils.millis2String(TimeUtils.string2Millis(userEntity.expireTime), "yyyy-MM-dd")));
            companyPrice(userEntity);
        }

    }

    private void companyPrice(UserEntity userEntity) {
        handleLiveData(mViewModel.companyPrice(userEntity.getCompanyId()), new LiveDataChangeListener<CompanyPriceEntity>() {
            @Override
            public void success(CompanyPriceEntity bean) {
                refreshPrice(bean);
            }
        });
    }

    /**
     * Builds one option per monthLength entry. maxPrice is the undiscounted total: an
     * originalPrice of 30 becomes 30.00, so the three options show 90.00, 180.00 and 360.00. price
     * is the matching discount cut, not rounded, to two decimals, so 88.999 shows as 88.99.
     */
    private void refreshPrice(CompanyPriceEntity entity) {
        List<CompanyPriceArrayEntity> priceArrayEntityList = new ArrayList<>();
        for (int i = 0; i < monthLength.length; i++) {
            CompanyPriceArrayEntity companyPriceArrayEntity = new CompanyPriceArrayEntity();
            // setScale(2) with no rounding mode throws ArithmeticException if originalPrice has
            // more than two decimals.
            BigDecimal originPrice = new BigDecimal(entity.originalPrice).setScale(2);
            companyPriceArrayEntity.month = monthLength[i];
            companyPriceArrayEntity.maxPrice = String.valueOf(originPrice.multiply(new BigDecimal(monthLength[i])).setScale(2));
            switch (i) {
                case 0:
                    companyPriceArrayEntity.price = String.valueOf(new BigDecimal(entity.discountThreeMonthPrice).setScale(2, BigDecimal.ROUND_DOWN));
                    break;
                case 1:
                    companyPriceArrayEntity.price = String.valueOf(new BigDecimal(entity.discountSixMonthPrice).setScale(2, BigDecimal.ROUND_DOWN));
                    break;
                case 2:
                    companyPriceArrayEntity.price = String.valueOf(new BigDecimal(entity.discountTwelveMonthPrice).setScale(2, BigDecimal.ROUND_DOWN));
                    break;
                default:
                    break;
            }
            // The 3 month option starts selected, so the renew button works without a tap.
            if (i == 0) {
                companyPriceArrayEntity.isSelect = true;
                mSelectCompanyPriceEntity = companyPriceArrayEntity;
            }
            priceArrayEntityList.add(companyPriceArrayEntity);
        }
        if (renewTypeAdapter != null) {
            renewTypeAdapter.setNewData(priceArrayEntityList);
        }
    }

    /**
     * Order matters, because refreshPrice matches index 0, 1 and 2 to the three, six and twelve
     * month discount fields; any further index gets no price.
     */
    final int[] monthLength = new int[]{3, 6, 12};//充值时长-》月

    @Override
    protected Class<MineViewModel> getViewModel() {
        return MineViewModel.class;
    }

    @OnClick({R.id.iv_toolbar_back, R.id.btn_renew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                customBackEvent();
                break;

            case R.id.btn_renew:
                if (mSelectCompanyPriceEntity == null) {
                    showToast("请选择续费套餐");
                    return;
                }
                queryRecharge();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        customBackEvent();
    }

    /**
     * An mInType other than the three constants matches no case, so back does nothing.
     */
    private void customBackEvent() {
        switch (mInType) {
            case TYPE_DEFAULT_IN:
            case TYPE_LOGIN_IN:
                finish();
                break;

            case TYPE_MAIN_IN:
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, leaving
                // LoginActivity alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends the month count as text with the user id. The reply is marked WX_PAY before PayHelper
     * starts payment, and the outcome returns through eventWXPay.
     */
    private void queryRecharge() {
        handleLiveData(mViewModel.queryRenewRecharge(String.valueOf(mSelectCompanyPriceEntity.month), userEntity.id),
                new LiveDataChangeListener<PayInfoEntity>() {
                    @Override
                    public void success(PayInfoEntity bean) {
                        bean.payType = PayHelper.WX_PAY;
                        PayHelper.getInstance().create(bean, RenewActivity.this).toPay();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renew;
    }
}
