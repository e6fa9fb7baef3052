/*
 * Reads the cached user once in init and loads its signature URL into the image view. A signature
 * event replaces the URL, saves the user back through UserHelper and redraws the image. The
 * activity registers with EventBus in init and unregisters in onDestroy, so events arrive only
 * while it exists. The modify button opens the signature editor, and the toolbar back button
 * closes this screen.
 */
package com.solteza.yangxy.driver.buss.part.mine.details;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.buss.part.mine.event.EventModifyInfo;
import com.solteza.yangxy.driver.buss.part.mine.operating.ModifySignatureActivity;
import com.solteza.yangxy.driver.helper.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the stored signature image and refreshes it when a TYPE_COMPILE_SIGNATURE event arrives.
 */
public class SignatureDetailsActivity extends BaseActivity<BaseViewModel> {
    @BindView(R.id.iv_signature)
    ImageView ivSignature;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventModifyInfo(EventModifyInfo eventModifyInfo) {
        if (eventModifyInfo.type == EventModifyInfo.TYPE_COMPILE_SIGNATURE) {
            // With no cached user the event is dropped and nothing is saved.
            if (this.userEntity == null) {
                return;
            }

            // For this type the payload must be a String. The stored user is saved before the
            // image is redrawn.
            this.userEntity.sign = (String) eventModifyInfo.info;
            UserHelper.setUserBean(this.userEntity);
            showSignature();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature_details;
    }

    @Override
    protected Class<BaseViewModel> getViewModel() {
        return null;
    }

    /**
     * Loaded once in init and shared by the event handler and showSignature. It is null when no
     * user is stored.
     */
    UserEntity userEntity;

    @Override
    protected void init() {
        super.init();
        // Registration happens here, before the first draw. Events posted before init are not
        // delivered to this screen.
        EventBus.getDefault().register(this);
        userEntity = UserHelper.getUserBean();
        showSignature();
    }

    private void showSignature() {
        if (this.userEntity == null) {
            return;
        }

        // Null, the empty string and the literal text "null" all count as no signature. In those
        // cases the view keeps whatever it already shows.
        if (this.userEntity.sign == null || this.userEntity.sign.isEmpty() || this.userEntity.sign.equals("null")) {
            return;
        }

        // Glide.with(this) ties the load to this activity's lifecycle, so the load stops when the
        // screen is destroyed.
        Glide.with(this)
                .load(this.userEntity.sign)
                .into(ivSignature);
    }

    @OnClick({R.id.iv_toolbar_back, R.id.btn_signature_details_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.btn_signature_details_modify:
                // No result is read back. The image changes only through TYPE_COMPILE_SIGNATURE.
                startActivity(new Intent(this, ModifySignatureActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init. Without it the bus would keep a reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
