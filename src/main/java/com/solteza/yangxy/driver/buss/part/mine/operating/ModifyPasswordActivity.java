/*
 * Collects the old password, a new one and its confirmation, checks them in a fixed order, and
 * sends the old and new values through MineViewModel. On success it toasts and closes. Every
 * failed check returns at once, so later checks and the request are skipped.
 */
package com.solteza.yangxy.driver.buss.part.mine.operating;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.part.mine.MineViewModel;
import com.solteza.yangxy.driver.widget.RoutineUtils;
import com.google.gson.JsonElement;

public class ModifyPasswordActivity extends BaseActivity<MineViewModel> {

    @BindView(R.id.ev_modify_originalPassword)
    AppCompatEditText evModifyOriginalPassword;
    @BindView(R.id.ev_modify_newPassword)
    AppCompatEditText evModifyNewPassword;
    @BindView(R.id.ev_modify_confirmPassword)
    AppCompatEditText evModifyConfirmPassword;

    @Override
    protected Class<MineViewModel> getViewModel() {
        return MineViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }


    @OnClick({R.id.iv_toolbar_back, R.id.btn_modify_password_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.btn_modify_password_save:
                // All three values are trimmed before any check, so leading or trailing spaces are
                // neither counted nor sent.
                String oldPassword = evModifyOriginalPassword.getText().toString().trim();
                String newPassword = evModifyNewPassword.getText().toString().trim();
                String confirmPassword = evModifyConfirmPassword.getText().toString().trim();
                // For each field in turn, emptiness is checked first and then length. For example,
                // an empty old password with a valid new one yields only the old-password prompt.
                if (oldPassword.isEmpty()) {
                    showToast("请输入旧密码");
                    return;
                }
                // When the length check fails, this method shows no toast itself; any message
                // would come from RoutineUtils.
                if (!RoutineUtils.judgePasswordInputLength(oldPassword)) {
                    return;
                }
                if (newPassword.isEmpty()) {
                    showToast("请输入新密码");
                    return;
                }
                if (!RoutineUtils.judgePasswordInputLength(newPassword)) {
                    return;
                }
                if (confirmPassword.isEmpty()) {
                    showToast("请再次输入新密码");
                    return;
                }
                if (!RoutineUtils.judgePasswordInputLength(confirmPassword)) {
                    return;
                }
                // Reached only after all three values passed their own checks. The comparison is
                // exact and case-sensitive, on the trimmed strings.
                if (!newPassword.equals(confirmPassword)) {
                    showToast("两次输入的密码不一致");
                    return;
                }
                // The confirmation value is not sent; it served only to match newPassword.
                modifyPassword(oldPassword, newPassword);
                break;
            default:
                break;
        }
    }

    /**
     * 更改密码请求
     */
    private void modifyPassword(String oldPassword, String password) {
        // Unlike the mobile change, no cached user data is updated on success; the screen just
        // toasts and closes.
        handleLiveData(mViewModel.modifyPassword(oldPassword, password), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement) {
                showToast("修改密码成功");
                finish();
            }
        });
    }

}
