// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar): init() lays the window out under
// a transparent status bar with dark or light icons; titleBarMarginTop views get the status bar
// height added to their top margin (once per view).
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    /** Views whose top margin already includes the status bar height. */
    private static final Map<View, Boolean> MARGIN_ADDED = new WeakHashMap<>();

    private Activity activity;
    private boolean darkFont;
    private final List<View> marginTopViews = new ArrayList<>();

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        // Each call makes a new instance here, whereas the library keeps one per activity and
        // returns it on later calls.
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar titleBarMarginTop(View view) {
        if (view != null) {
            marginTopViews.add(view);
        }
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.darkFont = isDarkFont;
        return this;
    }

    public void init() {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Below Android M the dark-icon request is dropped in this stub; the library instead
        // darkens the bar so the light icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);

        int statusBarHeight = statusBarHeight(activity);
        for (View view : marginTopViews) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams && !MARGIN_ADDED.containsKey(view)) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += statusBarHeight;
                view.setLayoutParams(lp);
                MARGIN_ADDED.put(view, Boolean.TRUE);
            }
        }
    }

    public void destroy() {
        activity = null;
        marginTopViews.clear();
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
