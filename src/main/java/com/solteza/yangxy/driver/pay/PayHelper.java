/*
 * Shared singleton that keeps the payment details and activity passed to create, then starts
 * payment in toPay. create must run before toPay, or payInfoEntity is still null when its payType
 * is read. Each create overwrites the fields of the one shared instance.
 */
package com.solteza.yangxy.driver.pay;

import android.app.Activity;

/**
 * Desc : 支付帮助类
 */
public class PayHelper {
    public static PayHelper instance = new PayHelper();

    public static PayHelper getInstance() {
        return instance;
    }

    public static int ALI_PAY = 10000;
    public static int WX_PAY = 20000;
    private Activity activity;
    private PayInfoEntity payInfoEntity;
    private OnPayCallbackInterface payCallbackInterface;

    public PayHelper create(PayInfoEntity payInfoEntity, Activity activity, OnPayCallbackInterface payCallbackInterface) {
        this.payInfoEntity = payInfoEntity;
        this.activity = activity;
        this.payCallbackInterface = payCallbackInterface;
        return this;
    }

    /**
     * This overload leaves payCallbackInterface as an earlier create set it, because the instance
     * is shared.
     */
    public PayHelper create(PayInfoEntity payInfoEntity, Activity activity) {
        this.payInfoEntity = payInfoEntity;
        this.activity = activity;
        return this;
    }

    public void toPay() {
        // An ALI_PAY type returns without starting anything. Any other payType, including WX_PAY,
        // goes on to construct WXPay.
        if (payInfoEntity.payType == ALI_PAY) {
            return;
        }
        new WXPay(activity, payInfoEntity);

    }

    public interface OnPayCallbackInterface {
        void onPayCallBack(PayInfoEntity payInfo);
    }
}
