/*
 * Shows one offline training record fetched by the id passed through startActivity. The screen
 * shows the record's name, a four-line info block, the attendee names, the training content in a
 * WebView and a list of images. The query result is kept in offLineDetailsEntity because the
 * images appear only after the WebView reports the page finished, when MyWebViewClient calls
 * showImage.
 */
package com.solteza.yangxy.driver.buss.training;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.training.adapter.ImageAdapter;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOffLineDetailsEntity;
import com.solteza.yangxy.driver.widget.RoutineUtils;

public class TrainingOfflineRecordDetailsActivity extends BaseActivity<TrainingViewModel> {

    private static final String KEY_ID = "id";
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_offline_name)
    TextView tvOfflineName;
    @BindView(R.id.tv_offline_info)
    TextView tvOfflineInfo;
    @BindView(R.id.tv_offline_peoples)
    TextView tvOfflinePeoples;
    @BindView(R.id.tv_offline_content)
    WebView tvOfflineContent;
    @BindView(R.id.lv_group)
    LinearLayout lvGroup;
    @BindView(R.id.recyclerImage)
    RecyclerView recyclerImage;
    private String mId;
    private TrainingOffLineDetailsEntity offLineDetailsEntity;

    /**
     * Callers must use this helper so the record id is in the intent under KEY_ID, which init
     * reads back.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, TrainingOfflineRecordDetailsActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected Class<TrainingViewModel> getViewModel() {
        return TrainingViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_offline_details;
    }

    @Override
    protected void init() {
        super.init();
        tvToolbarTitle.setText("培训详情");
        // The id can be null if the activity was started without the extra; it is passed to the
        // view model unchanged.
        mId = getIntent().getStringExtra(KEY_ID);
        queryOffLineDetails();
        // JavaScript is enabled and the scrollbars hidden on the WebView here; setWebViewClient is
        // applied later, in showOfflineDetails.
        tvOfflineContent.getSettings().setJavaScriptEnabled(true);
        tvOfflineContent.setHorizontalScrollBarEnabled(false);//水平不显示
        tvOfflineContent.setVerticalScrollBarEnabled(false); //垂直不显示
    }

    @OnClick(R.id.iv_toolbar_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 查询线下培训详情
     */
    private void queryOffLineDetails() {
        handleLiveData(mViewModel.queryOffLineDetails(mId), new LiveDataChangeListener<TrainingOffLineDetailsEntity>() {
            @Override
            public void success(TrainingOffLineDetailsEntity data) {
                // The entity is stored before rendering so that showImage, called later from
                // onPageFinished, can read its image list.
                offLineDetailsEntity = data;
                showOfflineDetails(data);
            }
        });
    }

    private void showOfflineDetails(TrainingOffLineDetailsEntity entity) {
        // A null result leaves every view as laid out.
        if (entity == null) {
            return;
        }
        tvOfflineName.setText(entity.name);
        StringBuffer sb = new StringBuffer();
        // Builds four lines separated by newlines: trainer, plan date, duration (the minute count
        // followed by a unit suffix) and address.
        sb.append("培训人：" + entity.trainer)
                .append("\n")
                .append("培训时间：" + entity.planDate)
                .append("\n")
                .append("培训时长(分钟)：" + entity.minute + "分钟")
                .append("\n")
                .append("培训地点：" + entity.trainAddr);
        tvOfflineInfo.setText(sb.toString());
        StringBuffer sbp = new StringBuffer();
        // Each attendee name is followed by two tabs, so the names sit on one line with a trailing
        // gap after the last one.
        for (int i = 0; i < entity.users.size(); i++) {
            sbp.append(entity.users.get(i).name + "\t\t");
        }
        tvOfflinePeoples.setText(sbp.toString());
        //webview显示
        tvOfflineContent.setWebViewClient(new MyWebViewClient());
        // The HTML from RoutineUtils.getHtmlData is loaded with no base URL as UTF-8 text/html;
        // when this load finishes, showImage runs.
        tvOfflineContent.loadDataWithBaseURL(null, RoutineUtils.getHtmlData(entity.trainFile), "text/html", "utf-8", null);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            showImage();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * Links load inside this same WebView, and returning true marks the navigation as handled.
         * Each page that finishes loading, including followed links, runs showImage again.
         */
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Builds a fresh layout manager and ImageAdapter on every call and fills the adapter with the
     * stored entity's imgs. It does nothing until a query result has arrived.
     */
    private void showImage() {
        if (offLineDetailsEntity == null) {
            return;
        }
        recyclerImage.setLayoutManager(new LinearLayoutManager(this));
        ImageAdapter imageAdapter = new ImageAdapter();
        recyclerImage.setAdapter(imageAdapter);
        imageAdapter.setNewData(offLineDetailsEntity.imgs);
    }
}
