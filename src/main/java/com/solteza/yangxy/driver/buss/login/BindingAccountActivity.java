/*
 * Links existing account credentials to an open ID and a union ID received at launch. startActvity
 * puts both IDs into the intent, and init reads them back. The bind button checks the trimmed
 * inputs before weCatBinding sends the IDs and credentials through the view model. On success the
 * user is stored as logged in and the main screen replaces this one. The register link passes only
 * the open ID on.
 */
package com.solteza.yangxy.driver.buss.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.buss.part.MainActivity;
import com.solteza.yangxy.driver.helper.UserHelper;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 微信绑定
 */
public class BindingAccountActivity extends BaseActivity<LoginViewModel> {

    /**
     * These extra keys are shared by startActvity and init, and both must use the same strings or
     * the IDs come back null.
     */
    private static final String KEY_OPEN_ID = "weCatOpenId";
    private static final String KEY_UNION_ID = "weCatUnionId";

    @BindView(R.id.ev_binding_account)
    AppCompatEditText evBindingAccount;
    @BindView(R.id.ev_binding_password)
    AppCompatEditText evBindingPassword;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    private String mOpenId;
    private String mUnionId;

    /**
     * Launching this screen any other way leaves mOpenId and mUnionId null, because init reads
     * them only from these extras.
     */
    public static void startActvity(Context mContext, String openId, String unionId) {
        Intent intent = new Intent(mContext, BindingAccountActivity.class);
        intent.putExtra(KEY_OPEN_ID, openId);
        intent.putExtra(KEY_UNION_ID, unionId);
        mContext.startActivity(intent);
    }

    @Override
    protected Class<LoginViewModel> getViewModel() {
        return LoginViewModel.class;
    }

    @Override
    protected void init() {
        super.init();
        // Adds top margin to the back icon to make room for the status bar, and switches the
        // status bar text to dark.
        ImmersionBar.with(this).titleBarMarginTop(ivToolbarBack).statusBarDarkFont(true).init();
        mOpenId = getIntent().getStringExtra(KEY_OPEN_ID);
        mUnionId = getIntent().getStringExtra(KEY_UNION_ID);
    }


    private void weCatBinding(String account, String password) {
        handleLiveData(mViewModel.weCatBinding(mOpenId, mUnionId, account, password), new LiveDataChangeListener<UserEntity>() {
            @Override
            public void success(UserEntity userBean) {
                // The toast appears for any successful response, but storing the user and
                // navigating happen only when a user object came back; otherwise the screen stays
                // open.
                showToast("绑定成功");
                if (userBean != null) {
                    UserHelper.setUserBean(userBean);
                    UserHelper.setLoginStatus(true);
                    Intent intent = new Intent(BindingAccountActivity.this, MainActivity.class);
                    // The finish() call after starting the main screen removes the binding screen,
                    // so pressing back does not return to it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    @OnClick({R.id.iv_toolbar_back, R.id.bv_binding, R.id.tv_binding_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.bv_binding:
                String account = evBindingAccount.getText().toString().trim();
                String password = evBindingPassword.getText().toString().trim();
                // The empty checks run on trimmed text, so input made only of spaces counts as
                // empty and shows a prompt without sending any request.
                if (account.isEmpty()) {
                    showToast("请输入账号");
                    return;
                }
                if (password.isEmpty()) {
                    showToast("请输入密码");
                    return;
                }
                //微信绑定
                weCatBinding(account, password);
                break;
            case R.id.tv_binding_register:
                RegisterActivity.startActivity(this, mOpenId);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_account;
    }
}
