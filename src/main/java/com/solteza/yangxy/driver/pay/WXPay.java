/*
 * The constructor itself starts the payment: it validates the input, checks that WeChat is
 * installed, registers the AppID, saves it, then sends a PayReq built from the server fields.
 * getAppId reads the saved AppID back for the result page.
 */
package com.solteza.yangxy.driver.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Desc : 微信支付。用服务端下发的 PayInfoEntity 组装 PayReq 拉起微信；结果由 wxapi.WXPayEntryActivity 回调。
 * 未安装微信时只提示，不支付。
 */
public class WXPay {
    /**
     * 最近一次支付用的 AppID，回调页用它创建 IWXAPI（进程被回收后从 SP 读）
     */
    private static final String KEY_WX_APP_ID = "WXPayAppId";

    public WXPay(Activity activity, PayInfoEntity payInfo) {
        // Missing activity, payment info or appid stops before the SDK is touched.
        if (activity == null || payInfo == null || TextUtils.isEmpty(payInfo.appid)) {
            ToastUtils.showShort("支付信息有误，请稍后重试");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payInfo.appid);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信客户端");
            return;
        }
        api.registerApp(payInfo.appid);
        // Saved only after the install check passes, so a failed check leaves the previous saved
        // AppID in place.
        SPStaticUtils.put(KEY_WX_APP_ID, payInfo.appid);

        PayReq req = new PayReq();
        req.appId = payInfo.appid;
        req.partnerId = payInfo.partnerid;
        req.prepayId = payInfo.prepayid;
        req.packageValue = payInfo.packageInfo;
        req.nonceStr = payInfo.noncestr;
        req.timeStamp = payInfo.timestamp;
        req.sign = payInfo.sign;
        // checkArgs validates the request fields locally, and a false from sendReq means the
        // request did not go out; both cases show the same toast.
        if (!req.checkArgs() || !api.sendReq(req)) {
            ToastUtils.showShort("无法发起微信支付");
        }
    }

    /**
     * 最近一次发起支付的 AppID，未支付过时为 null
     */
    public static String getAppId() {
        String appId = SPStaticUtils.getString(KEY_WX_APP_ID);
        // An empty stored string is also reported as null.
        return TextUtils.isEmpty(appId) ? null : appId;
    }
}
