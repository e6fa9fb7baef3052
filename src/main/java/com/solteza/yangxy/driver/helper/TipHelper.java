/*
 * Starts and cancels vibration through an Activity's Vibrator system service. Both Vibrate
 * overloads keep the service in the static vib, which stop() cancels; stop() does nothing until
 * one of them has run, while virateCancle looks the service up itself.
 */
package com.solteza.yangxy.driver.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * Title: 系统与事物提示
 */

public class TipHelper {
    private static Vibrator vib;

    public static void Vibrate(Activity activity, long milliseconds) {
        //Activity activity传入当前Activity
        vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        //long milliseconds　震动的时长，单位是毫秒
        vib.vibrate(milliseconds);
    }

    /**
     * With isRepeat true the repeat index is 1, so after the first pass playback loops from
     * pattern[1] and skips the leading pause; for {100, 200, 300} it waits 100 once, then repeats
     * on 200, off 300.
     */
    public static void Vibrate(Activity activity, long[] pattern,
                               boolean isRepeat) {
        //Activity activity传入当前Activity
        vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        //long[] pattern　自定义震动模式
        // 数组中数字的含义依次是[静止时长，震动时长，静止时长，震动时长。。。。]时长的单位是毫秒
        vib.vibrate(pattern, isRepeat ? 1 : -1);
        //-1是不重复，非-1为从pattern的指定下标开始重复
    }

    public static void virateCancle(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    public static void stop() {
        //停止震动
        if (vib != null) {
            vib.cancel();
        }
    }

}
