/*
 * Hosts the driver app's three-tab shell and a timed face-identity check. init registers for
 * EventBus events, asks for camera and storage permissions and builds the tab bar. It adds the
 * home, notice and mine fragments to one container, then starts the user-info query (its
 * completion triggers the version check), the config query (its result is cached in SPStaticUtils)
 * and the first identity timer. When it fires, the timer's runnable reads that cached config and,
 * while contrast is "Y", re-arms itself and shows the identity prompt. The prompt opens the
 * camera, and the camera event's path flows through fileUpload and imageCompare to a success or
 * error panel, while avatar changes go gallery, Luban compression, upload, EventModifyInfo.
 */
package com.solteza.yangxy.driver.buss.part;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.login.LoginActivity;
import com.solteza.yangxy.driver.buss.login.entity.EventNoAccess;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.buss.part.home.HomeFragment;
import com.solteza.yangxy.driver.buss.part.home.VersionControlActivity;
import com.solteza.yangxy.driver.buss.part.home.entity.ConfigEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.VersionEntity;
import com.solteza.yangxy.driver.buss.part.home.event.EventNoticeClick;
import com.solteza.yangxy.driver.buss.part.mine.MineFragment;
import com.solteza.yangxy.driver.buss.part.mine.details.UserPhotoActivity;
import com.solteza.yangxy.driver.buss.part.mine.event.EventIconClick;
import com.solteza.yangxy.driver.buss.part.mine.event.EventModifyInfo;
import com.solteza.yangxy.driver.buss.part.mine.event.EventSwitchMine;
import com.solteza.yangxy.driver.buss.part.mine.operating.ModifySignatureActivity;
import com.solteza.yangxy.driver.buss.part.notice.NoticeFragment;
import com.solteza.yangxy.driver.buss.training.entity.TabEntity;
import com.solteza.yangxy.driver.helper.ImageSelectHelper;
import com.solteza.yangxy.driver.helper.UserHelper;
import com.solteza.yangxy.driver.net.APIManager;
import com.solteza.yangxy.driver.widget.RoutineUtils;
import com.solteza.yangxy.driver.helper.Constant;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonElement;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Uses the plain BaseViewModel for every request: version, user info, config, avatar upload, file
 * upload and image comparison.
 */
public class MainActivity extends BaseActivity<BaseViewModel> {

    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.main_container)
    FrameLayout mainContainer;

    /**
     * fvIdentifyGroup is the prompt asking the driver to start a check, and the error and success
     * groups are the result panels. Each result panel pairs the captured photo with the stored
     * base image and a similarity text.
     */
    @BindView(R.id.fv_identify_errorGroup)
    FrameLayout fvIdentifyErrorGroup;
    @BindView(R.id.btn_identify_start)
    Button btnIdentifyStart;
    @BindView(R.id.fv_identify_group)
    FrameLayout fvIdentifyGroup;
    @BindView(R.id.fv_identify_successGroup)
    FrameLayout fvIdentifySuccessGroup;
    @BindView(R.id.iv_identify_error_baseImage)
    ImageView ivIdentifyErrorBaseImage;
    @BindView(R.id.tv_identity_error_rebate)
    TextView tvIdentityErrorRebate;
    @BindView(R.id.iv_identify_error_photo)
    ImageView ivIdentifyErrorPhoto;
    @BindView(R.id.iv_identify_success_baseImage)
    ImageView ivIdentifySuccessBaseImage;
    @BindView(R.id.tv_identity_success_rebate)
    TextView tvIdentitySuccessRebate;
    @BindView(R.id.iv_identify_success_photo)
    ImageView ivIdentifySuccessPhoto;
    /**
     * Created once in init and reused by startCamera for the per-check permission request.
     */
    RxPermissions rxPermissions;
    HomeFragment homeFragment;
    NoticeFragment noticeFragment;
    MineFragment mineFragment;
    /**
     * Index order here, in both icon arrays and in mFragmentList must match: 0 home, 1 notice, 2
     * mine. The event handlers below switch by these fixed indexes.
     */
    private String[] mTitles = {"首页", "通知", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.ic_navigtion_home_normal,
            R.mipmap.ic_navigtion_notice_normal,
            R.mipmap.ic_navigtion_mine_normal};
    private int[] mIconSelectIds = {
            R.mipmap.ic_navigtion_home_pressed,
            R.mipmap.ic_navigtion_notice_pressed,
            R.mipmap.ic_navigtion_mine_pressed};

    /**
     * Filled in init as home, notice, mine. FragmentUtils.showHide shows the fragment at the given
     * index and hides the rest.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ImageSelectHelper mHeaderSelectHelper;
    /**
     * Created lazily by startTime on the main thread, so it stays null until the first timer is
     * armed; onDestroy checks for that.
     */
    private Handler handler;
    @Override
    protected Class<BaseViewModel> getViewModel() {
        return BaseViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Moves both the visible fragment and the tab indicator to index 1, so the bar and the content
     * stay in step when the switch comes from an event instead of a tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventNoticeClick(EventNoticeClick eventNoticeClick) {
        if (mFragmentList != null) {
            FragmentUtils.showHide(1, mFragmentList);
        }
        if (commonTabLayout != null) {
            commonTabLayout.setCurrentTab(1);
        }
    }

    /**
     * A tap on the avatar elsewhere reaches this activity through EventBus and starts the
     * gallery-pick-and-upload flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventIconClick(EventIconClick event) {
        selectPhoto();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventCustomCamera(EventCustomCamera event) {
        // TYPE_IDENTIFY here must match the request code passed in startCamera. Only those camera
        // results, and only ones with a path, go on to upload and comparison.
        if (event.type == EventCustomCamera.TYPE_IDENTIFY && event.path != null) {
            fileUpload(event.path);
        }
    }

    /**
     * Clears the whole session, meaning the stored user, the login flag and the saved cookie,
     * before opening login. finish removes this activity so back cannot return to a logged-out
     * shell.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventNoAccess(EventNoAccess event) {
        UserHelper.setUserBean(null);
        UserHelper.setLoginStatus(false);
        SPStaticUtils.remove(Constant.KEY_LOGIN_COOKIE);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Does not call super, so nothing, fragment state included, is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Same pattern as eventNoticeClick, but for the mine tab at index 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSwitchMine(EventSwitchMine event) {
        if (mFragmentList != null) {
            FragmentUtils.showHide(2, mFragmentList);

        }
        if (commonTabLayout != null) {
            commonTabLayout.setCurrentTab(2);
        }
    }

    /**
     * Registration comes first so events posted by fragments or the camera are received. The first
     * permission request ignores its result; startCamera asks again before each check.
     * FragmentUtils.add shows index 0, so home is visible at start. judgeUserInfo and queryConfig
     * run side by side, and startTime arms the first identity check.
     */
    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe();
        initNavigation();
        homeFragment = new HomeFragment();
        noticeFragment = new NoticeFragment();
        mineFragment = new MineFragment();

        mFragmentList.add(homeFragment);
        mFragmentList.add(noticeFragment);
        mFragmentList.add(mineFragment);
        FragmentUtils.add(getSupportFragmentManager(), mFragmentList, R.id.main_container, 0);
        judgeUserInfo();
        queryConfig();
        startTime();
    }

    /**
     * Opens VersionControlActivity only for a forced update ("enforce" equal to "1") whose number
     * passes RoutineUtils.isNumeric and exceeds the installed version code. For example, no "12"
     * against installed code 11 opens it, but "11" does not. Errors are ignored.
     */
    private void queryVersion() {
        handleLiveDataNoProgress(mViewModel.queryVersion("1"), new LiveDataChangeListener<VersionEntity>() {
            @Override
            public void success(VersionEntity versionEntity) {
                if (versionEntity != null&&versionEntity.enforce.equals("1")) {
                    if (RoutineUtils.isNumeric(versionEntity.no)
                            &&Long.parseLong(versionEntity.no)> AppUtils.getAppVersionCode()) {
                        VersionControlActivity.startActivity(MainActivity.this,versionEntity);
                    }
                }
            }

            @Override
            public void error(String msg, int status) {

            }
        });
    }

    /**
     * Stores the fetched user for later uploads and panels. It then checks the base photo before
     * the signature, so at most one prompt appears; an empty value or the literal text "null"
     * counts as missing.
     */
    private void judgeUserInfo() {
        handleLiveDataNoProgress(mViewModel.queryUserInfo(), new LiveDataChangeListener<UserEntity>() {
            @Override
            public void success(UserEntity userEntity) {

                if (userEntity == null) {
                    return;
                }

                UserHelper.setUserBean(userEntity);
                if (userEntity.baseImg == null || userEntity.baseImg.isEmpty() || userEntity.baseImg.equals("null")) {
                    showToast("请先上传基础照片");
                    UserPhotoActivity.startActivity(MainActivity.this, UserPhotoActivity.START_TYPE_JUDGE);
                } else if (userEntity.sign == null || userEntity.sign.isEmpty() || userEntity.sign.equals("null")) {
                    showToast("请先设置签名");
                    ModifySignatureActivity.startActivity(MainActivity.this, ModifySignatureActivity.START_TYPE_JUDGE);
                }
            }

            @Override
            public void error(String msg, int status) {

            }

            // Running queryVersion from complete makes the version check wait until the user-info
            // request has finished.
            @Override
            public void complete() {
                super.complete();
                queryVersion();
            }
        });
    }

    /**
     * Builds one tab per title from the parallel arrays, so a tab's position is also its fragment
     * index in mFragmentList. Reselecting the current tab does nothing.
     */
    private void initNavigation() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentUtils.showHide(position, mFragmentList);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Sends the user to the home screen instead of finishing, so the app goes to the background
     * with this activity and its fragments kept.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Removing the pending runnable stops a scheduled check from touching this activity's views
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler!=null){
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * The helper is built once and reused, so its settings apply to every pick: one image,
     * cropped, with preview. Only the first result is used; Luban compresses it and the compressed
     * file is what gets uploaded.
     */
    private void selectPhoto() {
        if (mHeaderSelectHelper == null) {
            mHeaderSelectHelper = new ImageSelectHelper(this)
                    .setMax(1)
                    .setEnableCrop(true)
                    .setEnablePreview(true)
                    .setCallBack(new ImageSelectHelper.CallBack() {
                        @Override
                        public void onResult(List<String> resultList, int fromCut) {
                            if (resultList != null && resultList.size() > 0) {
                                String imagePath = resultList.get(0);

                                Luban.with(MainActivity.this).load(imagePath).setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        uploadImage(file.getPath());
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                }).launch();

                            }
                        }
                    });

        }
        mHeaderSelectHelper.startGallery();
    }

    /**
     * Sends the image as multipart part "file" plus an "id" field taken from the current user
     * bean, so the user must already be stored, as judgeUserInfo does. The new image URL is read
     * from the "src" field of the response.
     */
    private void uploadImage(String path) {
        Map<String, RequestBody> formMap = new HashMap<>();//表单的参数
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        formMap.put("id", APIManager.toRequestBody(UserHelper.getUserBean().id));
        handleLiveData(mViewModel.uploadImage(formMap, filePart), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement) {
                String src = JsonUtils.getString(jsonElement.toString(), "src");
                // TYPE_COMPILE_ICON with the new src tells subscribers that the avatar changed.
                EventBus.getDefault().post(new EventModifyInfo(EventModifyInfo.TYPE_COMPILE_ICON, src));
            }
        });
    }

    // Periodically shows the identity check prompt while contrast is enabled in the config
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // Reads the config that queryConfig cached. If it is missing or contrast is not "Y",
            // startTime is not called, and because only init and this runnable arm the timer,
            // checks stop for the rest of this activity's life.
            ConfigEntity entity = RoutineUtils.fromJson(SPStaticUtils.getString(Constant.KEY_CONFIG_DATA), ConfigEntity.class);
            if (entity!=null&&entity.contrast!=null&&entity.contrast.equals("Y")){
                startTime();
                // Any result panel left from the previous check is hidden first, so only the
                // prompt shows.
                fvIdentifyErrorGroup.setVisibility(View.GONE);
                fvIdentifySuccessGroup.setVisibility(View.GONE);
                if (fvIdentifyGroup.getVisibility()==View.GONE){
                    fvIdentifyGroup.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    /**
     * nextInt(16) yields 0 to 15, so each check comes 15 to 30 minutes after arming. For example,
     * a draw of 7 gives 22 minutes, that is 1,320,000 ms.
     */
    private void startTime() {
        if (handler == null) {
            handler = new Handler();
        }
        int delayMinutes = new Random().nextInt(16) + 15;
        handler.postDelayed(runnable, delayMinutes * 1000*60);
    }

    /**
     * The three panel containers are bound too but have no case, so a tap on a panel does nothing
     * except being consumed by it instead of reaching the content underneath.
     */
    @OnClick({R.id.btn_identify_start, R.id.fv_identify_successGroup, R.id.fv_identify_errorGroup, R.id.btn_identify_error_continuance, R.id.fv_identify_group, R.id.btn_identify_success_continuance, R.id.btn_identify_again, R.id.btn_identify_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry after a failed match opens the camera again and hides the error panel.
            case R.id.btn_identify_again:
                startCamera();
                fvIdentifyErrorGroup.setVisibility(View.GONE);
                break;
            case R.id.btn_identify_start:
                startCamera();
                fvIdentifyGroup.setVisibility(View.GONE);
                break;
            case R.id.btn_identify_error_continuance:
                //继续任务
                fvIdentifyErrorGroup.setVisibility(View.GONE);
                break;
            case R.id.btn_identify_success_continuance:
                //继续任务
                fvIdentifySuccessGroup.setVisibility(View.GONE);
                break;
            // Opens the base-photo screen without a start type so the driver can replace the
            // reference image after a failed match.
            case R.id.btn_identify_setting:
                startActivity(new Intent(this, UserPhotoActivity.class));
                fvIdentifyErrorGroup.setVisibility(View.GONE);
                break;
        }
    }

    private void startCamera() {
        // The camera is opened only if every permission requested here is granted, including
        // audio. The result comes back as a custom camera event of type TYPE_IDENTIFY.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            CustomCameraActivity.startActivity(MainActivity.this, EventCustomCamera.TYPE_IDENTIFY);
                        }
                    }
                });
    }

    /**
     * Every request code is passed to the gallery helper, but only once it exists and only when
     * data is present; cancelled picks that return no data are skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果是相册
        if (mHeaderSelectHelper != null && data != null) {
            mHeaderSelectHelper.onResult(requestCode, resultCode, data);
        }
    }

    /**
     * Unlike uploadImage, this sends only the file with no user id. The returned "src" URL is
     * passed to imageCompare, so the comparison runs on the uploaded copy of the camera photo.
     */
    private void fileUpload(String path) {
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        handleLiveData(mViewModel.fileUpload(filePart), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement) {
                String src = JsonUtils.getString(jsonElement.toString(), "src");
                imageCompare(src);
            }

            @Override
            public void error(String msg, int status) {
                super.error(msg, status);
            }
        });
    }

    /**
     * contrastValue is rounded half-up to two decimals before the 45.00 threshold, where strictly
     * below means failure. For example, "44.995" rounds to 45.00 and passes, while "44.994" rounds
     * to 44.99 and fails.
     */
    private void imageCompare(String imageSrc) {
        handleLiveData(mViewModel.imageCompare(imageSrc), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement) {
                String contrastValue = JsonUtils.getString(jsonElement.toString(), "contrastValue");
                BigDecimal decimal=new BigDecimal(contrastValue).setScale(2,BigDecimal.ROUND_HALF_UP);
                if (decimal.compareTo(new BigDecimal("45.00"))==-1){
                    showIdentifyError(imageSrc,decimal.toString());
                }else {
                    showIdentifySuccess(imageSrc,decimal.toString());
                }
            }
        });
    }

    /**
     * Loads the captured photo and, when a user is stored, the base image side by side, then shows
     * the rounded value as a percentage, for example 87.50%.
     */
    private void showIdentifySuccess(String imageSrc,String contrastValue) {
        Glide.with(this).load(imageSrc).into(ivIdentifySuccessPhoto);
        UserEntity userBean = UserHelper.getUserBean();
        if (userBean != null) {
            Glide.with(this).load(userBean.baseImg).into(ivIdentifySuccessBaseImage);
        }
        tvIdentitySuccessRebate.setText("相似度："+contrastValue+"%");
        fvIdentifySuccessGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showIdentifySuccess on the error panel, whose buttons offer retry, continue or
     * replacing the base photo.
     */
    private void showIdentifyError(String imageSrc,String contrastValue) {
        Glide.with(this).load(imageSrc).into(ivIdentifyErrorPhoto);
        UserEntity userBean = UserHelper.getUserBean();
        if (userBean != null) {
            Glide.with(this).load(userBean.baseImg).into(ivIdentifyErrorBaseImage);
        }
        tvIdentityErrorRebate.setText("相似度："+contrastValue+"%");
        fvIdentifyErrorGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Caches the config as JSON under KEY_CONFIG_DATA for the identity runnable. On error nothing
     * is written, so any earlier cached value stays in use.
     */
    public void queryConfig() {
        handleLiveDataNoProgress(mViewModel.queryConfig(), new LiveDataChangeListener<ConfigEntity>() {
            @Override
            public void success(ConfigEntity configEntity) {
                SPStaticUtils.put(Constant.KEY_CONFIG_DATA,RoutineUtils.toJson(configEntity));
            }

            @Override
            public void error(String msg, int status) {

            }
        });
    }
}
