/*
 * Replaces the driver's photo with one taken in the app. A tap on the start view asks for storage
 * and camera permission and opens CustomCameraActivity, whose result returns as an
 * EventCustomCamera. That file is uploaded as multipart data, and the src value from the reply is
 * passed to modifyPhoto, which on success posts an EventModifyInfo and closes the screen. The
 * dialog opened before the upload stays up through both requests and is hidden when the upload
 * fails or modifyPhoto completes.
 */
package com.solteza.yangxy.driver.buss.part.mine.operating;

import android.Manifest;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.JsonUtils;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.part.CustomCameraActivity;
import com.solteza.yangxy.driver.buss.part.EventCustomCamera;
import com.solteza.yangxy.driver.buss.part.mine.MineViewModel;
import com.solteza.yangxy.driver.buss.part.mine.event.EventModifyInfo;
import com.google.gson.JsonElement;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证司机
 */
public class VerificationActivity extends BaseActivity<MineViewModel> {

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    /**
     * Created in init, so it exists before the first tap reaches onViewClicked.
     */
    private RxPermissions rxPermissions;

    @Override
    protected Class<MineViewModel> getViewModel() {
        return MineViewModel.class;
    }

    @Override
    protected void init() {
        super.init();
        // Paired with unregister in onDestroy; while registered, this screen receives camera
        // results of every type.
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventCustomCamera(EventCustomCamera event) {
        // TYPE_MODIFY_PHOTO is the code onViewClicked passes to CustomCameraActivity. Other types
        // belong to other screens, and a null path is ignored.
        if (event.type != EventCustomCamera.TYPE_MODIFY_PHOTO) return;
        if (event.path != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both requests use the no-progress variant, so this one dialog covers both
                    // the upload and the update.
                    showDialog();
                    fileUpload(event.path);
                }
            });
        }
    }

    private void fileUpload(String path) {
        File file = new File(path);
        // The whole file is the request body, sent under the form field file with its own file
        // name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        handleLiveDataNoProgress(mViewModel.fileUpload(photo), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement bean) {
                // Reads src from the response JSON's text; this value is stored as the new photo.
                String src = JsonUtils.getString(bean.toString(), "src");
                modifyPhoto(src);
            }

            @Override
            public void error(String msg, int code) {
                super.error(msg, code);
                hideDialog();
            }
        });
    }

    private void modifyPhoto(String baseImage) {
        handleLiveDataNoProgress(mViewModel.modifyPhoto(baseImage), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement bean) {
                showToast("修改成功");
                // The new photo src is posted as TYPE_COMPILE_PHOTO before the screen closes.
                EventBus.getDefault().post(new EventModifyInfo(EventModifyInfo.TYPE_COMPILE_PHOTO, baseImage));
                finish();
            }

            @Override
            public void complete() {
                super.complete();
                hideDialog();
            }
        });
    }

    @OnClick(R.id.tv_start)
    public void onViewClicked() {
        // The camera opens with code TYPE_MODIFY_PHOTO, which eventCustomCamera filters on.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // RxPermissions emits true only when all three permissions are granted;
                        // any refusal shows the toast and the camera is not opened.
                        if (aBoolean) {
                            CustomCameraActivity.startActivity(VerificationActivity.this, EventCustomCamera.TYPE_MODIFY_PHOTO);
                        } else {
                            showToast("请允许掌上学访问拍照和文件存储权限");
                        }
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
        return R.layout.activity_verification;
    }
}
