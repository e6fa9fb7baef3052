/*
 * Base dialog that inflates a subclass layout in its constructor and, each time it starts, turns
 * its window into a full-width, content-height, transparent, unpadded panel placed by getGravity
 * and animated with getAnimtaions. Subclasses override the three hooks to change position,
 * animation and outside-touch cancelling.
 */
package com.solteza.yangxy.driver.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    protected View dialogView;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        // Called from the constructor, so overrides of isTouchCancle and getLayoutId run before
        // subclass fields are initialised and must not depend on them.
        setCanceledOnTouchOutside(isTouchCancle());
        dialogView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        setContentView(dialogView);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(getGravity());
        getWindow().getAttributes().windowAnimations = getAnimtaions();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Clearing the decor padding and background makes the content, not the default dialog
        // frame, fill the MATCH_PARENT width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 由子类实现, 弹出动画
     */
    public int getAnimtaions() {
        return 0;
    }

    /**
     * 由子类去实现, 弹出的位置
     */
    public int getGravity() {
        return Gravity.CENTER_HORIZONTAL;
    }

    /**
     * 由子类去实现, 点击外面是否隐藏Dialog
     */
    public boolean isTouchCancle() {
        return false;
    }
}
