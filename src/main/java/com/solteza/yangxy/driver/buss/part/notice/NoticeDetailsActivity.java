/*
 * Shows one notice. It reads the notice id from the launching Intent, asks NoticeViewModel for its
 * detail and fills the title, the time and an HTML body in a WebView. The back icon closes the
 * screen.
 */
package com.solteza.yangxy.driver.buss.part.notice;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.part.notice.entity.NoticeDetailEntity;
import com.solteza.yangxy.driver.widget.RoutineUtils;

public class NoticeDetailsActivity extends BaseActivity<NoticeViewModel> {

    private final static String KEY_NOTICE_ID = "noticeId";

    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_time)
    TextView tvNoticeTime;
    @BindView(R.id.webView)
    WebView webView;

    private String mNoticeId;

    /**
     * Callers must open this screen through this method so that the id is stored under the key
     * init reads.
     */
    public static void startActivity(Context context, String noticeId) {
        Intent intent = new Intent(context, NoticeDetailsActivity.class);
        intent.putExtra(KEY_NOTICE_ID, noticeId);
        context.startActivity(intent);
    }

    @Override
    protected Class<NoticeViewModel> getViewModel() {
        return NoticeViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_details;
    }

    @Override
    protected void init() {
        super.init();

        // The id comes only from the Intent extra. A missing extra gives null, and null is passed
        // to the query as it is.
        mNoticeId = getIntent().getStringExtra(KEY_NOTICE_ID);
        queryNoticeDetail();

        // JavaScript is enabled so scripts inside the notice HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        //隐藏水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        //隐藏垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
    }

    private void queryNoticeDetail() {
        handleLiveData(mViewModel.queryNoticeDetail(mNoticeId), new LiveDataChangeListener<NoticeDetailEntity>() {
            @Override
            public void success(NoticeDetailEntity data) {
                // A null result leaves the title, body and time empty.
                if (data != null) {
                    tvNoticeTitle.setText(data.title);
                    // The content is passed through RoutineUtils.getHtmlData before loading, with
                    // no base URL and UTF-8 encoding.
                    webView.loadDataWithBaseURL(null, RoutineUtils.getHtmlData(data.content), "text/html", "utf-8", null);
                    tvNoticeTime.setText(data.ctime);
                }
            }
        });
    }

    @OnClick(R.id.iv_toolbar_back)
    public void onViewClicked() {
        finish();
    }
}
