/*
 * Forwards each tick and the finish of an Android CountDownTimer to an optional
 * OnCountDownTimeListener; with no listener, the timer runs silently.
 */
package com.solteza.yangxy.driver.widget.photo;

import android.os.CountDownTimer;

public class CountTime extends CountDownTimer {

    private OnCountDownTimeListener listener;

    /**
     * @param millisInFuture    总的时间 这边获取到的的是毫秒
     * @param countDownInterval 倒计时频率 毫秒
     */
    public CountTime(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * The listener can only be set here, since there is no setter.
     */
    public CountTime(long millisInFuture, long countDownInterval, OnCountDownTimeListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    // 计时过程中显示
    @Override
    public void onTick(long millisUntilFinished) {
        // millisUntilFinished is the time remaining; with 60000 and 1000 it falls by about 1000 on
        // each tick.
        if (listener != null) {
            listener.onCountDownTimeTick(millisUntilFinished);
        }
    }

    // 计时完毕时触发 要做的事儿
    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onCountDownTimeCompleted();
        }
    }
}
