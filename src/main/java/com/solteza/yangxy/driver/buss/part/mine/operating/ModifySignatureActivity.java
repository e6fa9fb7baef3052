/*
 * Lets the user draw a signature on a PaletteView. Once storage permission is granted, it saves
 * the drawing as an image and uploads it as multipart with type "2" and the cached user id. On
 * success it posts EventModifyInfo with the returned src and closes. When started with
 * START_TYPE_JUDGE, it also posts EventSwitchMine, and both toolbar back and system back are
 * blocked, so a successful upload is the only way out. Open it through startActivity so the
 * start-type extra is set; otherwise the default type applies.
 */
package com.solteza.yangxy.driver.buss.part.mine.operating;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.JsonUtils;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.part.mine.MineViewModel;
import com.solteza.yangxy.driver.buss.part.mine.event.EventModifyInfo;
import com.solteza.yangxy.driver.buss.part.mine.event.EventSwitchMine;
import com.solteza.yangxy.driver.helper.UserHelper;
import com.solteza.yangxy.driver.net.APIManager;
import com.solteza.yangxy.driver.widget.RoutineUtils;
import com.solteza.yangxy.driver.widget.paltter.PaletteView;
import com.google.gson.JsonElement;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ModifySignatureActivity extends BaseActivity<MineViewModel> {

    @BindView(R.id.painter_view)
    PaletteView paletteView;

    /**
     * Start types read from the KEY_START_TYPE extra. Only START_TYPE_JUDGE changes behaviour:
     * back is blocked and the switch event is posted.
     */
    public static final int START_TYPE_DEFAULT = 0;
    public static final int START_TYPE_JUDGE = 10000;
    public static final String KEY_START_TYPE = "startType";
    /*标识启动类型*/
    private int mStartType;
    /*标识签名是否已设置*/
    private boolean isSettingSignature = false;
    /**
     * Both storage permissions are requested together before the bitmap is written to a file.
     */
    private String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    RxPermissions rxPermissions;

    /**
     * Puts the start type into the intent that init reads back under the same key.
     */
    public static void startActivity(Context context, int startType) {
        Intent intent = new Intent(context, ModifySignatureActivity.class);
        intent.putExtra(KEY_START_TYPE, startType);
        context.startActivity(intent);
    }

    @Override
    protected Class<MineViewModel> getViewModel() {
        return MineViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_signature;
    }

    @Override
    protected void init() {
        super.init();
        // Created in init so it exists before any save click uses it.
        rxPermissions = new RxPermissions(this);
        // A missing extra falls back to START_TYPE_DEFAULT, so back works normally.
        mStartType = getIntent().getIntExtra(KEY_START_TYPE, START_TYPE_DEFAULT);
    }


    @OnClick({R.id.iv_toolbar_back, R.id.btn_modify_signature_save, R.id.btn_modify_signature_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                onBackEvent();
                break;
            case R.id.btn_modify_signature_save:
                // RxPermissions emits true only when all requested permissions are granted. A
                // denial skips the save with no message.
                rxPermissions.request(PERMISSIONS).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // When isDrawing is false, the save stops with the prompt toast and
                            // nothing is written or uploaded.
                            if (!paletteView.isDrawing()) {
                                showToast("请绘制签名");
                                return;
                            }
                            // saveImage yields a file path. A null result ends the save silently.
                            String bitmapSrc = RoutineUtils.saveImage(paletteView.buildBitmap());
                            if (bitmapSrc == null) {
                                return;
                            }
                            uploadImage(bitmapSrc);
                        }
                    }
                });
                break;
            case R.id.btn_modify_signature_clear:
                // The clear button only wipes the pad. Nothing is sent and no event is posted.
                if (paletteView != null) {
                    paletteView.clear();
                }
                break;
            default:
                break;
        }
    }

    //封装签名图片并上传
    private void uploadImage(String filePath) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        //创建RequestBody，用于封装构建RequestBody
        File file = new File(filePath);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        //MultipartBody.Part
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // The text fields are type "2" and the user id. This needs a cached user, because a null
        // from getUserBean would throw a NullPointerException here.
        requestBodyMap.put("type", APIManager.toRequestBody("2"));
        requestBodyMap.put("id", APIManager.toRequestBody(UserHelper.getUserBean().id));
        handleLiveData(mViewModel.uploadImage(requestBodyMap, part), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement) {
                // Reads the "src" string from the response JSON and sends it as the event's
                // payload.
                String src = JsonUtils.getString(jsonElement.toString(), "src");
                EventBus.getDefault().post(new EventModifyInfo(EventModifyInfo.TYPE_COMPILE_SIGNATURE, src));
                isSettingSignature = true;
                // In default mode only the save toast shows. In judge mode EventSwitchMine is
                // posted first, with a different toast.
                if (mStartType != START_TYPE_JUDGE) {
                    showToast("保存成功");
                } else {
                    /*切换到“我的”标签*/
                    EventBus.getDefault().post(new EventSwitchMine());
                    showToast("设置成功");
                }
                // Calls finish directly rather than onBackEvent, so this path also closes a
                // judge-mode screen.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        onBackEvent();
    }

    /**
     * 返回触发的事件
     * 以START_TYPE_JUDGE启动时不允许返回
     */
    private void onBackEvent() {
        // In judge mode both back paths return without finishing.
        if (mStartType == START_TYPE_JUDGE) {
            return;
        }
        finish();
    }
}
