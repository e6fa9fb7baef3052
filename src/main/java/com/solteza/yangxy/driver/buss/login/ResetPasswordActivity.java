/*
 * Shows the account and name passed in at launch and asks for confirmation before resetting that
 * user's password. All three values come from intent extras read in init; the user id is never
 * shown and is used only for the reset request. Tapping next opens a PromptDialog; only its right
 * button calls resetPassword, and a successful reply shows a toast and closes the screen.
 */
package com.solteza.yangxy.driver.buss.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.widget.PromptDialog;

public class ResetPasswordActivity extends BaseActivity<LoginViewModel> {
    @BindView(R.id.ev_reset_name)
    AppCompatEditText evResetName;
    @BindView(R.id.ev_reset_account)
    AppCompatEditText evResetAccount;

    /**
     * Filled once in init from the extras; any extra that is absent stays null.
     */
    private String mAccount, mName, mUserId;

    /**
     * The same keys are used by startActivity to write the extras and by init to read them back.
     */
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_ID = "userId";


    public static void startActivity(Context context, String account, String name, String userId) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected Class<LoginViewModel> getViewModel() {
        return LoginViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_passwrod;
    }

    @Override
    protected void init() {
        super.init();
        mAccount = getIntent().getStringExtra(KEY_ACCOUNT);
        mName = getIntent().getStringExtra(KEY_NAME);
        mUserId = getIntent().getStringExtra(KEY_USER_ID);

        // The account and name are written into the edit fields for display; nothing on this
        // screen reads them back.
        evResetAccount.setText(mAccount);
        evResetName.setText(mName);
    }

    @OnClick({R.id.iv_toolbar_back, R.id.bv_reset_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.bv_reset_next:
                // The dialog is shown through the fragment manager under the class's simple name
                // as its tag. Any button other than BTN_RIGHT closes nothing and sends no request
                // here.
                new PromptDialog()
                        .setContent("是否确认重置密码?")
                        .setPromptListener(new PromptDialog.PromptListener() {
                            @Override
                            public void onButtonListener(int type) {
                                if (type == PromptDialog.BTN_RIGHT) {
                                    resetPassword();
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), PromptDialog.class.getSimpleName());


                break;
        }
    }

    private void resetPassword() {
        // The request carries only the user id; the String result is not used beyond confirming
        // success.
        handleLiveData(mViewModel.resetPassword(mUserId), new LiveDataChangeListener<String>() {
            @Override
            public void success(String data) {
                showToast("重置密码成功");
                finish();
            }
        });
    }

}
