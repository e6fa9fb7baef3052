/*
 * First step of password recovery. The next button reads the account and the name and asks the
 * view model to verify them. On success it reads userId from the JSON reply and opens
 * ResetPasswordActivity with the account, the name and the userId, then closes itself.
 */
package com.solteza.yangxy.driver.buss.login;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.JsonUtils;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.google.gson.JsonElement;

public class ForgetPasswordActivity extends BaseActivity<LoginViewModel> {

    @BindView(R.id.ev_forget_name)
    AppCompatEditText evForgetName;
    @BindView(R.id.ev_forget_account)
    AppCompatEditText evForgetAccount;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;

    @Override
    protected Class<LoginViewModel> getViewModel() {
        return LoginViewModel.class;
    }

    @Override
    protected void init() {
        super.init();
    }

    @OnClick({R.id.iv_toolbar_back, R.id.bv_forget_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.bv_forget_next:
                verifyUser();
                break;
        }
    }

    private void verifyUser() {
        final String account = evForgetAccount.getText().toString().trim();
        final String name = evForgetName.getText().toString().trim();
        // If either field is empty after trimming, the method stops silently, with no prompt and
        // no request.
        if (account.isEmpty()) {
            return;
        }
        if (name.isEmpty()) {
            return;
        }
        handleLiveData(mViewModel.verifyUser(account, name), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement jsonObject) {
                showToast("验证成功");
                // The response element is turned back into its JSON text so that JsonUtils can
                // read the userId key from it.
                String userId = JsonUtils.getString(jsonObject.toString(), "userId");
                ResetPasswordActivity.startActivity(ForgetPasswordActivity.this, account, name, userId);
                // Finishing here means pressing back on the reset screen skips this verification
                // step.
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_passwrod;
    }
}
