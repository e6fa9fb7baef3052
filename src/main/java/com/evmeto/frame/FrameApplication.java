/*
 * Initializes the utilcode Utils with this Application instance when the process starts.
 */
package com.evmeto.frame;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 框架的Application: 初始化utilcode (它的ContentProvider在这里不会运行)
 */
public class FrameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
