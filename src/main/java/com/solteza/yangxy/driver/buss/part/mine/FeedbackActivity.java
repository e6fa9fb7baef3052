/*
 * Lets the user write a feedback title and body, attach pictures, and submit them, or open the
 * list of past feedback. A picked picture goes from the gallery through Luban compression to an
 * upload through the view model. Each returned URL becomes a tile inserted before the permanent
 * "add image" tile in a four-column grid. Submitting checks the fields locally, then sends the
 * text with the image string the adapter builds from its tiles, and closes the screen once the
 * request succeeds.
 */
package com.solteza.yangxy.driver.buss.part.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.JsonUtils;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.part.mine.adapter.FeedbackImageAdapter;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackImageEntity;
import com.solteza.yangxy.driver.helper.ImageSelectHelper;
import com.solteza.yangxy.driver.helper.UserHelper;
import com.solteza.yangxy.driver.net.APIManager;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedbackActivity extends BaseActivity<MineViewModel> implements FeedbackImageAdapter.OnImageSelectClickListener {
    @BindView(R.id.tv_toolbar_menu)
    TextView tv_toolbar_menu;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.rv_image)
    RecyclerView rv_image;

    private FeedbackImageAdapter adapter;
    /**
     * The backing list is handed to the adapter through setNewData; it starts with only the add
     * tile, which stays last.
     */
    private List<FeedbackImageEntity> list;

    /**
     * Created in init, so it exists before any tile click or activity result reaches it.
     */
    private ImageSelectHelper imageSelectHelper;

    @Override
    protected Class<MineViewModel> getViewModel() {
        return MineViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        super.init();
        imageSelectHelper = new ImageSelectHelper(this);
        list = new ArrayList<>();
        // trailing "add image" tile
        FeedbackImageEntity entity = new FeedbackImageEntity();
        entity.setAdd(true);
        list.add(entity);
        adapter = new FeedbackImageAdapter();
        adapter.setOnImageSelectClickListener(this);
        adapter.setNewData(list);
        // Four tiles per row, so with four images the add tile is fifth and starts a second row.
        rv_image.setLayoutManager(new GridLayoutManager(this,4));
        rv_image.setAdapter(adapter);
    }

    @OnClick({R.id.iv_toolbar_back, R.id.tv_submit, R.id.tv_toolbar_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.tv_submit:
                // The title is checked only for being empty; a non-empty title of any length
                // passes on to the content checks.
                String title = et_title.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    showToast("标题请输入1-16个字符");
                    return;
                }
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                // Length is the string's char count, with both bounds inclusive: 9 characters is
                // rejected, 10 and 256 pass, and 257 is rejected. Empty content never reaches this
                // check because the check above returns first.
                if (content.length() > 256||content.length()<10) {
                    showToast("内容的限制长度为“10-256”字符");
                    return;
                }
                // Arguments go in the order content, images, title, matching addFeedback. Images
                // join the tiles only after their upload succeeds, so the image string covers only
                // uploaded pictures.
                addFeedback(content,adapter.imgList(),title);
                break;
            case R.id.tv_toolbar_menu:
                // Opens the record list without finishing this form, so going back returns here.
                startActivity(new Intent(this,FeedbackRecordActivity.class));
                break;
        }
    }

    /**
     * Opens the gallery. Only the first returned path is used, and it is compressed with Luban
     * before upload; a failed compression uploads the picked file itself.
     */
    private void selectPhoto() {
        if (imageSelectHelper == null) {
            imageSelectHelper = new ImageSelectHelper(this)
                    .setMax(1)
                    .setEnableCrop(true)
                    .setEnablePreview(true);
        }
        imageSelectHelper.setCallBack(new ImageSelectHelper.CallBack() {
            @Override
            public void onResult(List<String> pathList, int requestCode) {
                // A null or empty result adds no tile.
                if (pathList != null && pathList.size() > 0) {
                    String path = pathList.get(0);
                    // Luban reports back through the listener after launch(), so the upload begins
                    // there and not in this method.
                    Luban.with(FeedbackActivity.this)
                            .load(path)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    Log.i("RRL", "->selectPhoto file = " + file.getAbsolutePath());
                                    // Uploads the compressed copy's path, not the path the gallery
                                    // returned.
                                    fileUpload(file.getPath());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A picked file that cannot be compressed is uploaded as it is.
                                    fileUpload(path);
                                }
                            }).launch();
                }
            }
        });
        // The result arrives later through onActivityResult, which forwards it to the helper that
        // invokes the callback set above.
        imageSelectHelper.startGallery();

    }

    private void uploadImage(String path) {
        Map<String, RequestBody> params = new HashMap<>();
        File source = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), source);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", source.getName(), requestFile);
        params.put("id", APIManager.toRequestBody(UserHelper.getUserBean().id));
        handleLiveData(mViewModel.uploadImage(params,body), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement data) {
                String src = JsonUtils.getString(data.toString(), "src");
                FeedbackImageEntity newData = new FeedbackImageEntity();
                newData.setAdd(false);
                newData.setUrl(src);
                adapter.addData(adapter.getItemCount()-1, newData);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends one file as a multipart part named "file". On success it reads the "src" field of the
     * response as the image URL. OkHttp reads the file when the request is written, so the path
     * must still exist at that point.
     */
    private void fileUpload(String path){
        File source = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), source);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", source.getName(), requestFile);
        handleLiveData(mViewModel.fileUpload(body), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement data) {
                String src = JsonUtils.getString(data.toString(), "src");
                FeedbackImageEntity newData = new FeedbackImageEntity();
                newData.setAdd(false);
                newData.setUrl(src);
                // insert before the trailing "add image" tile
                adapter.addData(adapter.getItemCount()-1, newData);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String errorMsg, int errorCode) {
                // Only defers to the base handling, so no tile is added when the upload fails.
                super.error(errorMsg, errorCode);
            }
        });
    }

    /**
     * Only the success handler closes the screen, so on failure the typed text and tiles stay for
     * another try.
     */
    private void addFeedback(String content,String imgs, String title) {
        handleLiveData(mViewModel.addFeedback(content,imgs,title), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement data) {
                showToast("提交成功");
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are not forwarded to the helper.
        if (imageSelectHelper != null && data != null) {
            imageSelectHelper.onResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onImageSelectClick(int position) {
        selectPhoto();
    }
}
