/*
 * Shows and hides one progress dialog built in code from a ProgressBar and a message TextView. The
 * dialog is made on the first show() and reused afterwards, so later calls only replace the text.
 * It is shown only while the Activity is not finishing and dismissed only before it is destroyed.
 */
package com.evmeto.frame.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载进度框：不可取消的小对话框，进度条加一行提示文字，纯代码构建（无布局文件）。
 */
public class LoadingDialogUtils {
    private final Context mContext;
    private Dialog mDialog;
    private TextView mMessageView;

    public LoadingDialogUtils(Context context) {
        mContext = context;
    }

    public void show() {
        show("Loading...");
    }

    public void show(String msg) {
        // 页面已结束时不再弹框
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            LinearLayout content = new LinearLayout(mContext);
            // Padding values are raw pixels, not dp.
            content.setPadding(40, 40, 40, 40);
            content.addView(new ProgressBar(mContext));
            mMessageView = new TextView(mContext);
            mMessageView.setPadding(30, 0, 0, 0);
            content.addView(mMessageView);
            mDialog = new Dialog(mContext);
            mDialog.setContentView(content);
            // Back presses and outside touches cannot close it, so only dismiss() does.
            mDialog.setCancelable(false);
        }
        // Runs on every show, so calling show again while it is visible just updates the message.
        mMessageView.setText(msg);
        mDialog.show();
    }

    public void dismiss() {
        // 窗口已随页面销毁时不能再关
        if (mDialog != null && mDialog.isShowing()
                && !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
            mDialog.dismiss();
        }
    }
}
