/*
 * Lets the user replace their stored phone number. init shows the current number from the cached
 * user. The save click validates the new number and sends it, with the user id, through
 * MineViewModel. On success the cached user is updated and the screen closes. The UserEntity read
 * in init is the one object that both the request and the cache write-back use, so when no user
 * was cached, saving does nothing.
 */
package com.solteza.yangxy.driver.buss.part.mine.operating;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.buss.part.mine.MineViewModel;
import com.solteza.yangxy.driver.helper.UserHelper;
import com.google.gson.JsonElement;

public class ModifyMobileActivity extends BaseActivity<MineViewModel> {

    @BindView(R.id.ev_modify_originalMobile)
    TextView evModifyOriginalMobile;
    @BindView(R.id.ev_modify_newMobile)
    AppCompatEditText evModifyNewMobile;

    private UserEntity userEntity;

    @Override
    protected Class<MineViewModel> getViewModel() {
        return MineViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_mobile;
    }

    @Override
    protected void init() {
        super.init();
        // userEntity stays null when no user is cached, and the save handler relies on that. The
        // original-number text is then left as the layout set it.
        userEntity = UserHelper.getUserBean();
        if (userEntity != null) {
            evModifyOriginalMobile.setText(userEntity.phone);
        }
    }


    @OnClick({R.id.iv_toolbar_back, R.id.btn_modify_mobile_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.btn_modify_mobile_save:
                // With no cached user there is no id to send, so the tap is ignored without a
                // message.
                if (userEntity == null) {
                    return;
                }
                // Trimming first means input of only spaces counts as empty and gets the prompt
                // toast.
                String phone = evModifyNewMobile.getText().toString().trim();
                if (phone.isEmpty()) {
                    showToast("请输入手机号");
                    return;
                }
                modifyMobile(phone, userEntity.id);
                break;
            default:
                break;
        }
    }

    /**
     * 修改手机号请求
     */
    private void modifyMobile(String mobile, String id) {
        // The cache is written only inside success, so the stored phone changes only after the
        // request reports success.
        handleLiveData(mViewModel.modifyMobile(mobile, id), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement) {
                if (userEntity != null) {
                    // Mutates the same instance read in init, then persists it through setUserBean
                    // before the toast and finish.
                    userEntity.phone = mobile;
                    UserHelper.setUserBean(userEntity);
                }
                showToast("修改手机号成功");
                finish();
            }
        });
    }
}
