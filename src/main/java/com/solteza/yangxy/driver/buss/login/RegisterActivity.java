/*
 * Runs the driver sign-up screen: the register button checks the form fields in a fixed order,
 * copies them into registerMap and opens the invite-code dialog. A passing code sends registerMap
 * straight to inviteCodeRegister. Otherwise the selected company's price is fetched, the payment
 * dialog shows it, and picking a month submits paymentRegister. The returned orderId is turned
 * into pay info that PayHelper launches as a WeChat payment, and the EventWXPay that follows
 * closes the screen. EventBus is registered in init and unregistered in onDestroy, and the
 * SMS-code label is driven by a 60-second CountDownTimer that is built in init and cancelled on
 * destroy.
 */
package com.solteza.yangxy.driver.buss.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.login.entity.CompanyEntity;
import com.solteza.yangxy.driver.buss.login.entity.CompanyPriceEntity;
import com.solteza.yangxy.driver.buss.login.event.EventAssend;
import com.solteza.yangxy.driver.buss.login.view.InputInviteCodeDialog;
import com.solteza.yangxy.driver.buss.login.view.OpeningPaymentDialog;
import com.solteza.yangxy.driver.buss.login.view.SearchCompanyDialog;
import com.solteza.yangxy.driver.pay.EventWXPay;
import com.solteza.yangxy.driver.pay.PayHelper;
import com.solteza.yangxy.driver.pay.PayInfoEntity;
import com.solteza.yangxy.driver.helper.Constant;
import com.google.gson.JsonElement;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity<LoginViewModel> implements InputInviteCodeDialog.InputInviteCodeListener, SearchCompanyDialog.CompanySelectListener, OpeningPaymentDialog.OpeningPaymentSelectListener {
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.ev_register_name)
    AppCompatEditText evRegisterName;
    @BindView(R.id.ev_register_peopleNumber)
    AppCompatEditText evRegisterPeopleNumber;
    @BindView(R.id.ev_register_mobile)
    AppCompatEditText evRegisterMobile;
    @BindView(R.id.ev_register_code)
    AppCompatEditText evRegisterCode;
    @BindView(R.id.tv_register_queryCode)
    TextView tvRegisterQueryCode;
    @BindView(R.id.ev_register_password)
    AppCompatEditText evRegisterPassword;
    @BindView(R.id.ev_register_confirm_password)
    AppCompatEditText evRegisterConfirmPassword;
    @BindView(R.id.tv_register_business)
    TextView tvRegisterBusiness;
    @BindView(R.id.cv_register_pactCheck)
    CheckedTextView cvRegisterPactCheck;
    @BindView(R.id.ev_register_plateNumber)
    AppCompatEditText evRegisterPlateNumber;

    /**
     * Built once in init and started only after a code request succeeds; onDestroy cancels it and
     * sets it to null.
     */
    CountDownTimer countDownTimer;
    /**
     * Read from the "openID" extra. When it is non-null it is copied into registerMap as "openId"
     * before any submit.
     */
    private String mOpenID = null;
    /**
     * Set only by onCompanySelect. Submit is refused while it is null; its id is sent as "unitId"
     * and used for the price query.
     */
    private CompanyEntity mSelectCompanyEntity = null;
    /**
     * The three dialogs are created on first use and then reused, so their state carries over
     * between openings.
     */
    private InputInviteCodeDialog inviteCodeDialog;
    private OpeningPaymentDialog openingPaymentDialog;
    private SearchCompanyDialog searchCompanyDialog;

    /**
     * openID may be null, in which case the request map never gets an "openId" key.
     */
    public static void startActivity(Context context, String openID) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("openID", openID);
        context.startActivity(intent);
    }

    /**
     * One map is reused across attempts. Keys from an earlier submit, such as "month", stay in it
     * until they are overwritten; "shareCode" is dropped when the paid path is chosen.
     */
    private Map<String, Object> registerMap = new HashMap<>();

    @Override
    protected Class<LoginViewModel> getViewModel() {
        return LoginViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        super.init();
        ImmersionBar.with(this)
                .titleBarMarginTop(ivToolbarBack)
                .statusBarDarkFont(true)
                .init();
        // Must run before any pay or agreement event can arrive; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        querySystemMobile();
        // Read after querySystemMobile is fired; the two do not depend on each other.
        mOpenID = getIntent().getStringExtra("openID");
        if (mOpenID != null) {
            registerMap.put("openId", mOpenID);
        }
        // Counts 60000 ms in 1000 ms steps. onTick uses integer division, so 59500 ms left shows
        // "59\tS". onFinish restores the label text and re-enables it for another request.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvRegisterQueryCode.setText(millisUntilFinished / 1000 + "\tS");
            }

            @Override
            public void onFinish() {
                tvRegisterQueryCode.setText(R.string.queryCode);
                tvRegisterQueryCode.setEnabled(true);
            }
        };
    }

    /**
     * Any EventWXPay closes the screen; the event's contents are not checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventWXPay(EventWXPay event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAssend(EventAssend event) {
        // START_TYPE_REGISTER is the same code passed to GuidelinesActivity for the agreement.
        // When that type comes back, the agreement box is ticked, and the box is never unticked
        // here.
        if (event.type == EventAssend.START_TYPE_REGISTER) {
            if (cvRegisterPactCheck != null && !cvRegisterPactCheck.isChecked()) {
                cvRegisterPactCheck.setChecked(true);
            }
        }
    }

    @OnClick({R.id.iv_toolbar_back, R.id.tv_register_business, R.id.tv_register_pact, R.id.tv_register_queryCode, R.id.cv_register_pactCheck, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.tv_register_business:
                this.showSearchCompanyDialog();
                break;
            case R.id.tv_register_queryCode:
                this.queryCode();
                break;
            case R.id.cv_register_pactCheck:
                // Flips the box on each tap, so the box changes only through this line or through
                // eventAssend.
                cvRegisterPactCheck.setChecked(!cvRegisterPactCheck.isChecked());
                break;
            case R.id.tv_register_pact:
                GuidelinesActivity.startActivity(this, EventAssend.START_TYPE_REGISTER);
                break;
            case R.id.btn_register:
                // Each field is trimmed before it is checked, so an entry of spaces only counts as
                // empty.
                String name = this.evRegisterName.getText().toString().trim();
                String peopleNumber = this.evRegisterPeopleNumber.getText().toString().trim();
                String mobile = this.evRegisterMobile.getText().toString().trim();
                String password = this.evRegisterPassword.getText().toString().trim();
                String confirmPassword = this.evRegisterConfirmPassword.getText().toString().trim();
                String plateNumber = evRegisterPlateNumber.getText().toString().trim();
                String code = this.evRegisterCode.getText().toString().trim();
                // The checks run in order: agreement, name, ID (exactly 18 chars), plate, mobile
                // (exactly 11 chars), both passwords, code, password match, company. The first
                // failure shows a toast and returns before registerMap is touched.
                if (!this.cvRegisterPactCheck.isChecked()) {
                    this.showToast("请仔细阅读并同意用户协议");
                    return;
                }
                if (name.isEmpty()) {
                    this.showToast("请输入姓名");
                    return;
                }
                if (peopleNumber.isEmpty()) {
                    this.showToast("请输入身份证号");
                    return;
                }
                if (peopleNumber.length() != 18) {
                    this.showToast("请输入正确格式的身份证号");
                    return;
                }
                if (plateNumber.isEmpty()) {
                    this.showToast("请输入车牌号");
                    return;
                }
                if (mobile.isEmpty()) {
                    this.showToast("请输入手机号");
                    return;
                }
                if (mobile.length() != 11) {
                    this.showToast("请输入正确格式的手机号");
                    return;
                }
                if (password.isEmpty() || confirmPassword.isEmpty()) {
                    this.showToast("请输入密码");
                    return;
                }
                if (code.isEmpty()) {
                    this.showToast("请输入验证码");
                    return;
                }
                // TextUtils.equals compares the contents of the two strings.
                if (!TextUtils.equals(password, confirmPassword)) {
                    this.showToast("两次输入的密码不一致");
                    return;
                }

                if (mSelectCompanyEntity == null) {
                    showToast("请选择企业");
                    return;
                }

                // Reached only when every check has passed. The values overwrite any left from an
                // earlier attempt before the invite-code dialog opens.
                registerMap.put("name", name);
                registerMap.put("identityCard", peopleNumber);
                registerMap.put("plateNumber", plateNumber);
                registerMap.put("phone", mobile);
                registerMap.put("code", code);
                registerMap.put("unitId", mSelectCompanyEntity.id);
                registerMap.put("pwd", password);
                registerMap.put("confirmPwd", confirmPassword);

                this.showInviteCodeDialog();
                break;
        }
    }

    private void showInviteCodeDialog() {
        if (inviteCodeDialog == null) {
            // Passes a method reference as the listener, so the result comes back through
            // onInviteCodeInput.
            inviteCodeDialog = new InputInviteCodeDialog(this, this::onInviteCodeInput);
        }
        inviteCodeDialog.show();
    }

    private void showOpeningPaymentDialog(CompanyPriceEntity price) {
        if (openingPaymentDialog == null) {
            // The first call builds the dialog with the price; later calls push the new price into
            // the existing dialog through refreshPrice.
            openingPaymentDialog = new OpeningPaymentDialog(this, price, this);
        } else {
            openingPaymentDialog.refreshPrice(price);
        }
        openingPaymentDialog.show();
    }

    private void showSearchCompanyDialog() {
        if (searchCompanyDialog == null) {
            searchCompanyDialog = new SearchCompanyDialog(this, this);
        }
        searchCompanyDialog.show();
    }

    private void companyPrice() {
        // Without a selected company no price is requested and no payment dialog appears.
        if (mSelectCompanyEntity == null) {
            return;
        }
        handleLiveData(mViewModel.companyPrice(mSelectCompanyEntity.id), new LiveDataChangeListener<CompanyPriceEntity>() {
            @Override
            public void success(CompanyPriceEntity data) {
                showOpeningPaymentDialog(data);
            }
        });
    }

    @Override
    public void onInviteCodeInput(boolean isPass, String code) {
        // isPass true takes the free path: "shareCode" is set, "month" is set to "" and the form
        // is submitted at once. false removes "shareCode" and goes on to the paid path through
        // companyPrice.
        if (isPass) {
            registerMap.put("shareCode", code);
            registerMap.put("month", "");
            this.inviteCodeRegister();
        } else {
            registerMap.remove("shareCode");
            companyPrice();
        }
    }

    @Override
    public void onCompanySelect(CompanyEntity entity) {
        // A null entity is stored, but the label keeps its old text; the next submit then stops at
        // the company check.
        this.mSelectCompanyEntity = entity;
        if (entity != null)
            tvRegisterBusiness.setText(entity.name);

    }

    @Override
    public void onMonthSelect(int month) {
        // The month is stored as text, so picking 3 sends "3", replacing the "" set on the invite
        // path.
        registerMap.put("month", String.valueOf(month));
        paymentRegister();
    }

    private void paymentRegister() {
        handleLiveData(mViewModel.paymentRegister(registerMap), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement data) {
                // Reads "orderId" from the JSON text of the response and passes it straight on to
                // queryRecharge.
                String order = JsonUtils.getString(data.toString(), "orderId");
                queryRecharge(order);
            }
        });
    }

    private void queryRecharge(String order) {
        // The order is sent along with two fixed arguments. The pay info that comes back is tagged
        // as WeChat pay before PayHelper starts the payment with this activity as its host; the
        // outcome comes back as EventWXPay.
        handleLiveData(mViewModel.queryRecharge(order, "YOUR_WX_APP_ID", "1"), new LiveDataChangeListener<PayInfoEntity>() {
            @Override
            public void success(PayInfoEntity data) {
                data.payType = PayHelper.WX_PAY;
                PayHelper.getInstance().create(data, RegisterActivity.this).toPay();
            }
        });
    }

    private void inviteCodeRegister() {
        handleLiveData(mViewModel.inviteCodeRegister(registerMap), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement data) {
                // The toast is shown after finish has been requested.
                finish();
                showToast("注册成功");
            }
        });
    }


    private void queryCode() {
        // A number that is not exactly 11 chars is ignored without a toast. The label is disabled
        // and the countdown started only once the request succeeds.
        String mobile = evRegisterMobile.getText().toString().trim();
        if (mobile.length() != 11) {
            return;
        }
        handleLiveData(mViewModel.queryCode(mobile), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement data) {
                showToast("获取验证码成功");
                tvRegisterQueryCode.setEnabled(false);
                countDownTimer.start();
            }
        });
    }

    private void querySystemMobile() {
        // Runs without a progress indicator. The "value" field of the reply is saved under
        // Constant.KEY_SYSTEM_MOBILE for later reads through SPStaticUtils.
        handleLiveDataNoProgress(mViewModel.queryGuidelines("7"), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement data) {
                String mobile = JsonUtils.getString(data.toString(), "value");
                SPStaticUtils.put(Constant.KEY_SYSTEM_MOBILE, mobile);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed screen. Cancelling the timer
        // stops onTick from writing to the label after destroy.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
