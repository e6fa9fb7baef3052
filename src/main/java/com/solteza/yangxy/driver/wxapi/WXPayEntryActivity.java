/*
 * Receives the WeChat SDK's payment callback. Each incoming intent, whether at creation or on
 * reuse, goes to api.handleIntent, which calls onResp. A successful pay response is posted on the
 * default EventBus as EventWXPay, while cancel and failure only show a toast. The activity
 * finishes after any response, and at once when the intent is not handled or throws.
 */
package com.solteza.yangxy.driver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.solteza.yangxy.driver.pay.EventWXPay;
import com.solteza.yangxy.driver.pay.PayInfoEntity;
import com.solteza.yangxy.driver.pay.WXPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页（微信按 包名.wxapi.WXPayEntryActivity 拉起，无界面）。
 * 支付成功（errCode 0）才发 EventWXPay：订阅方（注册、续费）收到即视为已付款并关闭页面；
 * 取消或失败只提示，用户留在原页面。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created on the first intent and reused for later intents delivered to this instance.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent returns the newest callback, not the one that created
        // the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        boolean handled = false;
        try {
            if (api == null) {
                // AppID 取最近一次发起支付时的值
                api = WXAPIFactory.createWXAPI(this, WXPay.getAppId());
            }
            // Returns false when the intent is not an SDK message it can parse. Exceptions are
            // caught, so a bad intent also just closes the screen.
            handled = api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 不是微信的回调（或解析失败）时直接关闭
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are acted on; any other type goes straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                PayInfoEntity result = new PayInfoEntity();
                result.paysucc = true;
                // Carries the result code as text, "0" on success.
                result.result = String.valueOf(resp.errCode);
                result.message = resp.errStr;
                EventBus.getDefault().post(new EventWXPay(result));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShort("支付已取消");
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
        // The activity closes after every response, whatever its type or code.
        finish();
    }
}
