/*
 * Wraps the PictureSelector library so a screen can pick or shoot images and get back file paths.
 * A constructor stores the hosting Activity or Fragment and a caller tag, then builds one
 * PictureSelectionModel with single selection, a 1:1 crop ratio and compression. The chained
 * setters adjust that model and must run before startGallery launches it with request code 188.
 * The host forwards its activity results to onResult, which turns the chosen LocalMedia into paths
 * and hands them, with the tag, to the CallBack.
 */
package com.solteza.yangxy.driver.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择助手
 */
public class ImageSelectHelper {


    public static int SINGLE_MODE = 1;
    public static int MULTIPLE_MODE = 2;


    /**
     * Built by initConfig from the constructor and shared by every setter and startGallery; it
     * stays null if the host passed in was null, so those calls would then throw.
     */
    private PictureSelectionModel mModel;
    private CallBack mCallBack;
    private Fragment fragment = null;
    private Activity activity = null;
    private boolean enableCrop = true;


    /**
     * Caller-chosen tag passed back unchanged with the paths, so one CallBack can tell several
     * pickers apart; -1 when a constructor does not take it.
     */
    private int mWhich;

    public ImageSelectHelper(Activity activity) {
        this(activity, -1);
    }

    public ImageSelectHelper(Fragment fragment) {
        this(fragment, -1);
    }

    /**
     * The delegated constructor already builds a gallery model; initConfig then rebuilds it, so
     * passing true swaps in a camera model and false builds the gallery model a second time.
     */
    public ImageSelectHelper(Activity activity, boolean isCamera) {
        this(activity, -1);
        initConfig(isCamera);
    }
    public ImageSelectHelper(Fragment fragment, boolean isCamera) {
        this(fragment, -1);
        initConfig(isCamera);
    }

    public ImageSelectHelper(Activity activity, int which) {
        this.activity = activity;
        this.mWhich = which;
        initConfig(false);
    }

    public ImageSelectHelper(Fragment fragment, int which) {
        this.fragment = fragment;
        this.mWhich = which;
        initConfig(false);
    }

    /**
     * 回调
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, so the callback fires only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the code used in startGallery; any other code falls through, so a host
                // may forward all of its results here.
                case 188: // 选择图片的请求码
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Log.i("RRL", "->onResult " + selectList.size());
                    // With no callback set, the selection is dropped after logging.
                    if (mCallBack != null) {
                        mCallBack.onResult(getPathList(selectList), mWhich);
                    }
                    break;
            }
        }
    }

    /**
     * Both branches apply the same options and differ only in openCamera versus openGallery; only
     * one host field is set, so the order of the two null checks does not matter.
     */
    private void initConfig(boolean isCamera) {
        if (isCamera) {
            if (activity != null) {
                mModel = PictureSelector.create(activity)
                            .openCamera(PictureMimeType.ofImage())
                            .imageSpanCount(3)
                            .selectionMode(SINGLE_MODE)
                            .isCamera(true)
                            .sizeMultiplier(0.5f)// 加载图片大小
                            .compress(true)// 是否压缩
                            .withAspectRatio(1, 1)// 裁剪比例
                            .isGif(false)// 是否显示gif图片
                            .previewVideo(false)
                            .cropCompressQuality(100)// 裁剪压缩质量
                            .minimumCompressSize(50);// 小于多少kb的图片不压缩
            }

            if (fragment != null) {
                mModel =PictureSelector.create(fragment)
                        .openCamera(PictureMimeType.ofImage())
                        .imageSpanCount(3)
                        .selectionMode(SINGLE_MODE)
                        .isCamera(true)
                        .sizeMultiplier(0.5f)// 加载图片大小
                        .compress(true)// 是否压缩
                        .withAspectRatio(1, 1)// 裁剪比例
                        .isGif(false)// 是否显示gif图片
                        .previewVideo(false)
                        .cropCompressQuality(100)// 裁剪压缩质量
                        .minimumCompressSize(50);// 小于多少kb的图片不压缩
            }
        } else {

            if (fragment != null) {
                mModel = PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(3)
                        .selectionMode(SINGLE_MODE)
                        .isCamera(true)
                        .sizeMultiplier(0.5f)// 加载图片大小
                        .compress(true)// 是否压缩
                        .previewVideo(false)
                        .withAspectRatio(1, 1)// 裁剪比例
                        .isGif(false)// 是否显示gif图片
                        .cropCompressQuality(100)// 裁剪压缩质量
                        .minimumCompressSize(50);// 小于多少kb的图片不压缩
            }

            if (activity != null) {
                mModel = PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(3)
                        .selectionMode(SINGLE_MODE)
                        .isCamera(true)
                        .sizeMultiplier(0.5f)// 加载图片大小
                        .compress(true)// 是否压缩
                        .previewVideo(false)
                        .withAspectRatio(1, 1)// 裁剪比例
                        .isGif(false)// 是否显示gif图片
                        .cropCompressQuality(100)// 裁剪压缩质量
                        .minimumCompressSize(50);// 小于多少kb的图片不压缩
            }

        }
    }


    /**
     * 设置超数量方式
     *
     * @param maxSize 最大超过多少张
     */
    public ImageSelectHelper setMax(int maxSize) {
        // Values below 1 leave the mode unchanged (single, as set in initConfig). For example
        // setMax(1) keeps single selection, while setMax(4) switches to multiple mode capped at
        // four images.
        if (maxSize < 1) {
            return this;
        } else if (maxSize == 1) {
            mModel.selectionMode(SINGLE_MODE);
        } else {
            mModel.selectionMode(MULTIPLE_MODE);
            mModel.maxSelectNum(maxSize);
        }
        return this;
    }

    /**
     * 设置是否裁切
     */
    public ImageSelectHelper setEnableCrop(boolean enableCrop){
        // When cropping is on, the ratio from initConfig or setCropMode is used.
        mModel.enableCrop(enableCrop);
        return this;
    }

    /**
     * 设置裁切比例
     */
    public ImageSelectHelper setCropMode(int aspectRatioX, int aspectRatioY){
        mModel.withAspectRatio(aspectRatioX, aspectRatioY);
        return this;
    }

    /**
     * 设置是否允许预览
     */
    public ImageSelectHelper setEnablePreview(boolean enable){
        mModel.previewImage(enable);
        return this;
    }

    /**
     * 开启跳转
     */
    public ImageSelectHelper startGallery() {
        // The result returns to the host's activity-result method, which must pass it to onResult
        // for the CallBack to run; 188 here must stay equal to the case there.
        mModel.forResult(188);
        return this;
    }

    /**
     * 设置回调
     */
    public ImageSelectHelper setCallBack(CallBack callBack) {
        // Can be set after startGallery, as long as it is in place before onResult is called.
        this.mCallBack = callBack;
        return this;
    }

    /**
     * 设置值
     */
    public ImageSelectHelper setWhich(int which) {
        // The tag is read only when onResult runs, so the last value set before the result arrives
        // is the one reported.
        this.mWhich = which;
        return this;
    }

    public static void deleteCacheDirFile(Context context) {
        // Static, so it needs no picker instance; it clears the picker library's cache directory
        // for the given context.
        PictureFileUtils.deleteCacheDirFile(context);
    }

    /**
     * Picks one path per item in list order: the compressed path when the item is compressed (cut
     * or not), else the cut path when it is only cut, else the original path. For example an item
     * both cut and compressed yields getCompressPath(); an empty list yields an empty list.
     */
    public static List<String> getPathList(List<LocalMedia> selectList) {
        List<String> list = new ArrayList<>();
        for (LocalMedia media : selectList) {
            String path = media.getPath();
            if(media.isCut() && !media.isCompressed()){
                path = media.getCutPath();
            }else if(media.isCompressed() || (media.isCut() && media.isCompressed())){
                path = media.getCompressPath();
            }
            list.add(path);
        }
        return list;
    }


    /**
     * 回调
     */
    public interface CallBack {
        /**
         * Receives one path per selected item, in the order getPathList builds them, together with
         * the tag from mWhich.
         */
        void onResult(List<String> pathList, int which);
    }

}
