/*
 * Draws a centred horizontal row of round dots and keeps exactly one of them in the selected
 * colour. setIndication rebuilds the children and resets the selection to the first dot, while
 * select only moves the selected index. Both end in refresh, which repaints every dot from
 * mSelected, so children and selection should change only through these two methods.
 */
package com.solteza.yangxy.driver.widget.circleindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图圆点指示器：setIndication(count) 生成圆点，select(position) 高亮当前页。
 */
public class RandomIndicator extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#ff31459c");
    private static final int COLOR_NORMAL = Color.parseColor("#ffd8d8d8");

    private int mDotSize;
    private int mDotMargin;
    /**
     * Index of the highlighted child. With no children it stays 0 and refresh paints nothing.
     */
    private int mSelected = 0;

    public RandomIndicator(Context context) {
        this(context, null);
    }

    public RandomIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are converted from dp once, here, so every dot that setIndication adds later
        // shares them.
        mDotSize = dp(6);
        mDotMargin = dp(4);
    }

    /**
     * 按数量重建圆点，并选中第一个；count 为 0 时清空
     */
    public void setIndication(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(mDotSize, mDotSize);
            // Both margins apply, so neighbouring dots sit 2 × mDotMargin apart, about 8 dp.
            params.leftMargin = mDotMargin;
            params.rightMargin = mDotMargin;
            addView(dot, params);
        }
        mSelected = 0;
        refresh();
    }

    /**
     * 选中第 position 个圆点（超出范围时取模）
     */
    public void select(int position) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The double modulo keeps any position in range. With 5 dots, -1 gives ((-1 % 5) + 5) % 5
        // = 4, and 7 gives 2.
        mSelected = ((position % count) + count) % count;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own drawable, built anew on every refresh.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == mSelected ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackground(drawable);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
