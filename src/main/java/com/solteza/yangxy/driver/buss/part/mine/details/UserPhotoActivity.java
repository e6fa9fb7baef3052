/*
 * Shows the cached user's base photo and lets the user replace it through VerificationActivity.
 * The start type, read from the intent in init, chooses between two flows. In the default flow a
 * photo event just saves and redraws the photo, and back closes the screen. In judge mode the same
 * event then opens the signature screen in judge mode and closes this one, and back, from either
 * the toolbar or the system button, clears the task and shows the login screen. EventBus
 * registration lasts from init to onDestroy.
 */
package com.solteza.yangxy.driver.buss.part.mine.details;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.buss.login.LoginActivity;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.buss.part.mine.event.EventModifyInfo;
import com.solteza.yangxy.driver.buss.part.mine.operating.ModifySignatureActivity;
import com.solteza.yangxy.driver.buss.part.mine.operating.VerificationActivity;
import com.solteza.yangxy.driver.helper.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserPhotoActivity extends BaseActivity<BaseViewModel> {
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    private boolean isSettingPhoto = false;
    public static final int START_TYPE_DEFAULT = 0;
    /**
     * Only this value turns on judge mode. Any other start type behaves like START_TYPE_DEFAULT.
     */
    public static final int START_TYPE_JUDGE = 10000;

    /**
     * The intent extra key under which startActivity stores the start type and init reads it back.
     */
    public static final String KEY_START_TYPE = "startType";
    private int mStartType;

    @Override
    protected int getLayoutId() {
        return R.layout.actiivty_user_photo;
    }

    @Override
    protected Class<BaseViewModel> getViewModel() {
        return null;
    }

    /**
     * No new-task flag is added, so the context should be an activity.
     */
    public static void startActivity(Context context, int startType) {
        Intent intent = new Intent(context, UserPhotoActivity.class);
        intent.putExtra(KEY_START_TYPE, startType);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventModifyInfo(EventModifyInfo eventModifyInfo) {
        if (eventModifyInfo.type == EventModifyInfo.TYPE_COMPILE_PHOTO) {
            // With no cached user the event is dropped, and judge mode does not move on to the
            // signature screen.
            if (this.userEntity == null) {
                return;
            }

            // For this type the payload must be a String. The stored user is saved before the
            // image reloads.
            this.isSettingPhoto = true;
            this.userEntity.baseImg = (String) eventModifyInfo.info;
            UserHelper.setUserBean(this.userEntity);
            showBasePhoto();

            // In judge mode the flow continues to the signature screen, also in judge mode, and
            // this screen closes.
            if (mStartType == START_TYPE_JUDGE) {
                showToast("请设置签名");
                ModifySignatureActivity.startActivity(this, ModifySignatureActivity.START_TYPE_JUDGE);
                finish();
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        tvToolbarTitle.setText("基础照片");
        // Without the extra the screen runs in default mode.
        mStartType = getIntent().getIntExtra(KEY_START_TYPE, START_TYPE_DEFAULT);
        EventBus.getDefault().register(this);
        userEntity = UserHelper.getUserBean();
        showBasePhoto();
    }

    /**
     * Loaded once in init and shared by the event handler and showBasePhoto. It is null when no
     * user is stored.
     */
    private UserEntity userEntity;

    private void showBasePhoto() {
        if (this.userEntity == null) {
            return;
        }

        // Null, the empty string and the literal text "null" all count as no photo. In those cases
        // the view keeps what it already shows.
        if (this.userEntity.baseImg == null || this.userEntity.baseImg.isEmpty() || this.userEntity.baseImg.equals("null")) {
            return;
        }

        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this)
                .load(this.userEntity.baseImg)
                .into(ivPhoto);
    }

    @OnClick({R.id.iv_toolbar_back, R.id.btn_photo_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                onBackEvent();
                break;
            case R.id.btn_photo_change:
                // Nothing is read back. The photo changes only through TYPE_COMPILE_PHOTO.
                startActivity(new Intent(this, VerificationActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the toolbar button, so judge mode cannot go back to
        // an earlier screen.
        onBackEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onBackEvent() {
        if (mStartType == START_TYPE_JUDGE) {
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task. For example, a
            // stack such as main screen and this screen becomes the login screen alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
