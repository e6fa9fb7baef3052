/*
 * Read-only screen that fetches the user agreement through LoginViewModel.queryGuidelines("1") and
 * shows it in a WebView. init sets the optional toolbar title, hides the scrollbars and starts the
 * query. The success callback reads the "value" string from the returned JSON, wraps it with
 * RoutineUtils.getHtmlData and loads it. onDestroy destroys and nulls the WebView, which is why
 * the callback checks for null first. The toolbar back icon just finishes the activity.
 */
package com.solteza.yangxy.driver.buss.part.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.JsonUtils;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.login.LoginViewModel;
import com.solteza.yangxy.driver.widget.RoutineUtils;
import com.google.gson.JsonElement;

/**
 * 用户协议（“我的”页进入，只读，无同意按钮）
 */
public class AgreementActivity extends BaseActivity<LoginViewModel> {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected Class<LoginViewModel> getViewModel() {
        return LoginViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void init() {
        super.init();
        // 标题栏可选：布局里有 tv_toolbar_title 时才设置
        View title = findViewById(R.id.tv_toolbar_title);
        if (title instanceof TextView) {
            ((TextView) title).setText("用户协议");
        }
        //隐藏WebView滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        queryAgreement();
    }

    /**
     * 协议内容：与使用须知同一接口（config/configQuery type "1"），value 为 HTML
     */
    private void queryAgreement() {
        handleLiveData(mViewModel.queryGuidelines("1"), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement jsonObject) {
                // 页面已销毁时 webView 为 null
                if (webView == null) {
                    return;
                }
                // The JsonElement is turned back into a JSON string so utilcode JsonUtils can read
                // its top-level "value" field.
                String value = JsonUtils.getString(jsonObject.toString(), "value");
                // With a null base URL, relative links in the HTML have nothing to resolve
                // against; the encoding is given as utf-8 so the text decodes correctly.
                webView.loadDataWithBaseURL(null, RoutineUtils.getHtmlData(value), "text/html", "utf-8", null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出页面时，记得释放资源
        if (webView != null) {
            // Child views are removed before destroy(), and nulling the field lets a late query
            // result see that the page is gone.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @OnClick(R.id.iv_toolbar_back)
    public void onViewClicked(View view) {
        finish();
    }
}
