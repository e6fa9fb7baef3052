/*
 * Shows a live camera preview in a SurfaceView, takes one photo, rotates it to portrait,
 * compresses it with Luban and posts its path in an EventCustomCamera tagged with the inType given
 * at launch, then closes. The camera, its facing id and the surface holder are shared fields:
 * onResume opens the camera and either previews at once or waits for surfaceCreated, the switch
 * button reopens it with the other facing, and surfaceDestroyed or onDestroy releases it. Every
 * capture outcome ends the activity, whether it posts a compressed path, the uncompressed rotated
 * path or null.
 */
package com.solteza.yangxy.driver.buss.part;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.buss.course.CourseViewModel;
import com.solteza.yangxy.driver.widget.photo.io.IOUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CustomCameraActivity extends BaseActivity<CourseViewModel> {
    /**
     * Intent extra key written by startActivity and read back in init.
     */
    private static final String KEY_IN_TYPE = "inType";

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.btn_camera)
    ImageView btnCamera;
    @BindView(R.id.btn_change)
    ImageView btnChange;

    /**
     * Stays -1 when the extra is missing and is passed unchanged into every posted event.
     */
    private int mInType;
    /**
     * Null after release or surface destruction, and the release paths check for null before using
     * it.
     */
    private Camera camera;
    SurfaceHolder surfaceHolder;
    private RxPermissions rxPermissions;
    /**
     * Starts on the front camera and also picks the capture rotation: 270 for front, 90 for back.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Only storage permissions are requested, at each shutter press, because the photo is written
     * to a file.
     */
    private String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,};

    public static void startActivity(Context context, int inType) {
        Intent starter = new Intent(context, CustomCameraActivity.class);
        starter.putExtra(KEY_IN_TYPE, inType);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        super.init();
        // Defaults to -1 when the caller gave no inType.
        mInType = getIntent().getIntExtra(KEY_IN_TYPE, -1);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open throws a RuntimeException when the camera can't be opened, which lands in
        // the catch and ends the screen.
        try {
            initCamera();
            // After a pause that kept the surface (such as a permission prompt), its callback is
            // still there and surfaceCreated will not fire again, so the preview starts here.
            if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                startPreview(surfaceHolder, camera);
            } else {
                initSurfaceView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("请允许掌上学访问拍照权限");
            finish();
        }
    }

    /**
     * 初始化相机
     */
    public void initCamera() {
        // Any instance still held is released first so that Camera.open on the same id does not
        // fail.
        if (camera != null) {
            release();
        }
        camera = Camera.open(mCameraId);
        // Turns the preview 90 degrees so it fits the portrait layout.
        camera.setDisplayOrientation(90);
    }

    /**
     * 初始化SurfaceView
     */
    private void initSurfaceView() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // A callback is added on a resume that finds no surface; surfaceDestroyed removes it, so
        // callbacks do not pile up.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            //SurfaceView创建
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Uses the camera field that onResume opened just before this callback was added.
                startPreview(surfaceHolder, camera);
            }

            // SurfaceView状态改变
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            // SurfaceView销毁
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The callback removes itself so a later initSurfaceView adds exactly one new one.
                holder.removeCallback(this);
                try {
                    if (camera != null) {
                        camera.stopPreview();
                        camera.release();
                        // Nulling the field makes later release and initCamera calls skip this
                        // instance.
                        camera = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 预览方法
     */
    private void startPreview(SurfaceHolder holder, Camera camera) {
        try {
            // A failed setPreviewDisplay is only logged, and the preview is still started.
            camera.setPreviewDisplay(holder);// 通过SurfaceView显示取景画面
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();// 开始预览
    }

    /**
     * 拍照方法
     */
    private void takePicture() {
        try {
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            camera.takePicture(null, null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // 拍照获取图片
                    File file = IOUtils.writeBytes(data,
                            IOUtils.createFile("TopicPhoto", TimeUtils.getNowString() + ".jpg").getAbsolutePath());
                    // Decodes the full saved JPEG so it can be rotated.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // Front shots turn 270 degrees and back shots 90, matching the portrait
                    // preview set in initCamera.
                    bitmap = IOUtils.rotateBitmap(bitmap, (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90));
                    File rotatedFile = IOUtils.saveBitmap(bitmap);
                    // The unrotated capture is dropped once the rotated copy exists, so only
                    // rotatedFile and its compressed result remain.
                    file.delete();
                    // Luban compresses on its own thread after launch, and either listener method
                    // closes the activity.
                    Luban.with(CustomCameraActivity.this).load(rotatedFile).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // On success the compressed file's path goes to subscribers.
                            EventBus.getDefault().post(new EventCustomCamera(mInType, file.getPath()));
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If compression fails, the uncompressed rotated file is sent instead,
                            // so subscribers still get an image.
                            EventBus.getDefault().post(new EventCustomCamera(mInType, rotatedFile.getPath()));
                            finish();
                        }
                    }).launch();
                }
            });
        } catch (Exception e) {
            // Any exception while starting the capture posts a null path, so subscribers still
            // learn the attempt ended.
            e.printStackTrace();
            EventBus.getDefault().post(new EventCustomCamera(mInType, null));
            finish();
        }
    }

    /**
     * 释放相机资源
     */
    private void release() {
        // Exceptions from stopPreview or release are only logged, so onDestroy and initCamera
        // carry on.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and does nothing if surfaceDestroyed has already freed the
        // camera.
        release();
    }

    @OnClick({R.id.btn_camera, R.id.btn_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                // RxPermissions emits a single Boolean that is true only when both storage
                // permissions are granted.
                rxPermissions.request(PERMISSIONS)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // Disabling the shutter blocks a second takePicture while the
                                    // first is in flight; the activity finishes afterwards, so it
                                    // is never re-enabled.
                                    btnCamera.setEnabled(false);
                                    takePicture();
                                } else {
                                    showToast("拍照需要访问手机存储权限");
                                }
                            }
                        });
                break;

            case R.id.btn_change:
                if (surfaceView != null) {
                    if (camera != null) {
                        release();
                    }
                    // Toggles the facing, for example FRONT to BACK; the new id also changes the
                    // rotation in takePicture.
                    mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                    // As in onResume, a camera that can't be opened ends the screen.
                    try {
                        initCamera();
                        // Uses the view's current holder directly and relies on its surface
                        // already existing.
                        startPreview(surfaceView.getHolder(), camera);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("请允许掌上学访问拍照权限");
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_camera;
    }

    @Override
    protected Class<CourseViewModel> getViewModel() {
        return null;
    }

}
