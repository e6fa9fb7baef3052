/*
 * Runs a timed photo capture. Once the storage and camera permissions are granted, it opens the
 * front camera, vibrates and starts a 10 second countdown. Either the countdown ending or a tap on
 * the camera button schedules a shot three seconds later. The shot is written to a file, rotated
 * upright and compressed with Luban, then its path is posted on EventBus as an EventTakePicture
 * and the screen finishes; failures post a null path instead. The camera field is shared by the
 * open, preview, switch and release steps, and onDestroy cancels the countdown and releases the
 * camera.
 */
package com.solteza.yangxy.driver.buss.course;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.buss.course.event.EventTakePicture;
import com.solteza.yangxy.driver.helper.TipHelper;
import com.solteza.yangxy.driver.widget.photo.CountTime;
import com.solteza.yangxy.driver.widget.photo.OnCountDownTimeListener;
import com.solteza.yangxy.driver.widget.photo.io.IOUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TakePictureActivity extends BaseActivity<CourseViewModel> {
    public static final int TYPE_COURSE_DETAILS = 10000;
    private static final String KEY_IN_TYPE = "inType";
    /**
     * request emits one Boolean that is true only when all three permissions are granted.
     */
    private String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    @BindView(R.id.btn_change)
    ImageView btnChange;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.lv_take_group)
    LinearLayout lvTakeGroup;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    private RxPermissions rxPermissions;
    /**
     * Flipped by the change button and read again by takePicture to pick the rotation angle.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private Camera camera;

    /**
     * Null until the first camera open; its presence stops initCamera from starting a second
     * countdown, and onDestroy resets it.
     */
    private CountTime countTime;

    public static void startActivity(Context from, int type) {
        Intent intent = new Intent(from, TakePictureActivity.class);
        intent.putExtra(KEY_IN_TYPE, type);
        from.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        rxPermissions = new RxPermissions(this);
        rxPermissions.request(PERMISSIONS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // The camera is opened before the surface callback is added, so surfaceCreated
                    // finds the field already set, or null after a failed open, which startPreview
                    // allows for.
                    initCamera(true);
                    initSurfaceView();
                } else {
                    // The null path tells whoever listens that no photo is coming; the toast is
                    // still shown while the screen finishes.
                    EventBus.getDefault().post(new EventTakePicture(null));
                    finish();
                    showToast("请允许掌上学访问拍照和文件存储权限");
                }
            }
        });
    }

    public void initCamera(final boolean isVibrate) {
        try {
            // Only the first open passes true; a camera switch opens without vibrating.
            if (isVibrate){
                TipHelper.Vibrate(this, new long[]{800, 1000, 800, 1000, 800, 1000}, true);
            }
            // Any held camera is released first, because Camera.open fails for a camera that is
            // still in use.
            if (camera != null) {
                release();
            }
            camera = Camera.open(mCameraId);
            camera.setDisplayOrientation(90);
            // Only the first open counts down; a camera switch keeps the capture already scheduled.
            if (countTime == null) {
                startCountTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening the camera closes the screen, with a null path for
            // whoever waits for a result.
            EventBus.getDefault().post(new EventTakePicture(null));
            finish();
        }
    }

    private void initSurfaceView() {

        SurfaceHolder holder = surfaceView.getHolder();
        // Push buffers are what older platforms need for a camera preview surface; newer ones
        // ignore this setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startPreview(holder, camera);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The callback detaches itself, so a later surfaceCreated on this holder no longer
                // reaches it.
                holder.removeCallback(this);
                try {
                    if (camera != null) {
                        camera.stopPreview();
                        // Nulling the field here lets release and onDestroy skip a camera that is
                        // already gone.
                        camera.release();
                        camera = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @OnClick({R.id.btn_camera, R.id.btn_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                surfaceView.setVisibility(View.VISIBLE);
                lvTakeGroup.setVisibility(View.GONE);
                btnChange.setVisibility(View.VISIBLE);
                TipHelper.stop();
                // Cancelling the countdown keeps its completion from scheduling a second shot.
                countTime.cancel();
                // The handler is created on the UI thread, so the shot runs there three seconds
                // after the preview becomes visible.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        takePicture();
                    }
                }, 3000);
                break;
            case R.id.btn_change:
                if (surfaceView == null) return;
                if (camera != null) {
                    release();
                }
                // Switches between the back and front cameras; the front one comes first.
                mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
                initCamera(false);
                // The surface already exists after a switch and surfaceCreated will not fire
                // again, so the preview is started directly on the current holder.
                startPreview(surfaceView.getHolder(), camera);
                break;
        }
    }

    private void startPreview(SurfaceHolder holder, Camera camera) {
        // No camera is open when opening it failed; the screen is already closing then.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    private void startCountTime() {
        // 10000 ms in total with a 1000 ms tick; integer division shows whole seconds left, e.g.
        // 7400 ms left shows 7秒.
        countTime = new CountTime(10000, 1000, new OnCountDownTimeListener() {
            @Override
            public void onCountDownTimeCompleted() {
                // Does the same reveal and three second delay as the camera button, for when
                // nobody taps it.
                TipHelper.stop();
                surfaceView.setVisibility(View.VISIBLE);
                lvTakeGroup.setVisibility(View.GONE);
                btnChange.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        takePicture();
                    }
                }, 3000);
            }

            @Override
            public void onCountDownTimeTick(long millisUntilFinished) {
                tvSecond.setText((millisUntilFinished / 1000) + "秒");
            }
        });

        countTime.start();
    }


    private void takePicture() {
        try {
            // Only the JPEG callback is given; the shutter, raw and postview callbacks are null.
            camera.takePicture(null, null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // This runs after takePicture has returned, so its own try reports a failed
                    // write or decode as no photo.
                    try {
                        File targetFile = IOUtils.createFile("TopicPhoto", TimeUtils.getNowString() + ".jpg");
                        File rawFile = IOUtils.writeBytes(data, targetFile.getAbsolutePath());
                        Bitmap bitmap = BitmapFactory.decodeFile(rawFile.getAbsolutePath());
                        // Front camera images need 270 degrees and back camera images 90
                        // to come out upright in portrait.
                        Bitmap rotatedBitmap = IOUtils.rotateBitmap(bitmap, mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
                        File rotatedFile = IOUtils.saveBitmap(rotatedBitmap);
                        // The unrotated file is removed once the rotated copy is saved, so only
                        // the rotated file and Luban's output remain.
                        rawFile.delete();
                        Luban.with(TakePictureActivity.this)
                                .load(rotatedFile)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        EventBus.getDefault().post(new EventTakePicture(file.getPath()));
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // If compression fails, the uncompressed rotated file is
                                        // delivered instead, so a photo still reaches the
                                        // listener.
                                        EventBus.getDefault().post(new EventTakePicture(rotatedFile.getPath()));
                                        finish();
                                    }
                                }).launch();
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new EventTakePicture(null));
                        finish();
                    }
                }
            });

        } catch (Exception e) {
            // Reached when the camera is null or refuses the capture, for example after the
            // surface was destroyed; the listener gets a null path.
            e.printStackTrace();
            EventBus.getDefault().post(new EventTakePicture(null));
            finish();
        }

    }

    /**
     * Shared by initCamera, the camera switch and onDestroy, and safe to call with no camera open.
     */
    private void release() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stopping the tip here ends any vibration whenever the camera is given up.
        TipHelper.stop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first keeps a pending countdown from firing on a destroyed screen.
        if (countTime != null) {
            countTime.cancel();
            countTime = null;
        }
        release();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_picture;
    }

    @Override
    protected Class<CourseViewModel> getViewModel() {
        // No view model class is supplied for this screen.
        return null;
    }
}
