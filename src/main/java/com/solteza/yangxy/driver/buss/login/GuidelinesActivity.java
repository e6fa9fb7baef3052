/*
 * Shows guideline text fetched from the server in a WebView and records agreement. startActivity
 * passes a start type, and init reads it and requests the content. Once the content loads, the
 * agree button is shown; tapping it posts EventAssend with that start type and closes the screen.
 * onDestroy tears down the WebView.
 */
package com.solteza.yangxy.driver.buss.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.JsonUtils;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.login.event.EventAssend;
import com.solteza.yangxy.driver.widget.RoutineUtils;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用须知
 */
public class GuidelinesActivity extends BaseActivity<LoginViewModel> {

    private static final String KEY_START_TYPE = "startType";
    @BindView(R.id.btn_assent)
    Button btnAssent;
    @BindView(R.id.webView)
    WebView webView;

    private int mStartType;

    public static void startActivity(Context mContext, int startType) {
        Intent intent = new Intent(mContext, GuidelinesActivity.class);
        intent.putExtra(KEY_START_TYPE, startType);
        mContext.startActivity(intent);
    }

    @Override
    protected Class<LoginViewModel> getViewModel() {
        return LoginViewModel.class;
    }

    @Override
    protected void init() {
        super.init();
        // Falls back to -1 when the screen is launched without the extra, and that -1 is then what
        // the agree event carries.
        mStartType = getIntent().getIntExtra(KEY_START_TYPE, -1);

        //隐藏WebView滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        queryGuidelines();
    }

    /**
     * 使用须知内容
     */
    private void queryGuidelines() {
        handleLiveData(mViewModel.queryGuidelines("1"), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement jsonObject) {
                // The reply's value field is wrapped by RoutineUtils.getHtmlData and loaded as
                // UTF-8 text/html with no base URL.
                String value = JsonUtils.getString(jsonObject.toString(), "value");
                webView.loadDataWithBaseURL(null, RoutineUtils.getHtmlData(value), "text/html", "utf-8", null);
                // The agree button is made visible only in this success path.
                btnAssent.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出页面时，记得释放资源
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @OnClick({R.id.iv_toolbar_back, R.id.btn_assent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.btn_assent:
                // The event carries mStartType unchanged, so subscribers can tell different
                // launches apart.
                EventBus.getDefault().post(new EventAssend(mStartType));
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidelines;
    }
}
