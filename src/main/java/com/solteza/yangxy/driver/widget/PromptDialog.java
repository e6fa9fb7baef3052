/*
 * A prompt dialog fragment with a title, a message and up to two buttons. Callers chain setters
 * that store text, colors, gravity, dim, animation and button layout in fields, then call show.
 * onCreateView applies the cancel rules, inflates and binds the layout and copies the text and
 * button settings onto the views. onStart applies the window settings each time the dialog starts.
 * A button click dismisses the dialog if auto-dismiss is on, then reports BTN_LEFT or BTN_RIGHT to
 * the listener. Text and button settings are read only when the view is built.
 */
package com.solteza.yangxy.driver.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solteza.yangxy.driver.R;

/**
 * 提示框
 */

public class PromptDialog extends DialogFragment {
    @BindView(R.id.prompt_tv_title)
    TextView promptTvTitle;
    @BindView(R.id.prompt_tv_content)
    TextView promptTvContent;
    @BindView(R.id.prompt_tv_leftbtn)
    TextView promptTvLeftbtn;
    @BindView(R.id.promat_line)
    View promatLine;
    @BindView(R.id.prompt_tv_rigftbtn)
    TextView promptTvRigftbtn;
    /**
     * These codes go to setBtnShowType to keep only the left or only the right button, and to the
     * listener to say which was clicked; BTN_DEFAULT shows both and the line between them.
     */
    public static final int BTN_LEFT = 2000;//取消
    public static final int BTN_RIGHT = 3000;//确定
    public static final int BTN_DEFAULT = 1000;


    /**
     * An empty string keeps the text from the layout, because initView only overwrites non-empty
     * values.
     */
    private String mContent = "";
    private String mLeftBtnTitle = "";
    private String mRightBtnTitle = "";
    private String mTitle = "";

    private PromptListener listener;
    private int mBtnShowType = BTN_DEFAULT;
    /**
     * Button colors are color resource ids, resolved in initView through getResources().getColor.
     */
    private int mLeftBtnColor = R.color.black;//取消颜色默认为黑色
    /**
     * Only the value 3 forces a fixed line count; any other value leaves the count set by the
     * layout.
     */
    private int mDefaultLines = 3;//默认展示行数
    private int mRightBtnColor = R.color.promptED0F2F;//确定色默认为红色
    /**
     * A resource id handed to setBackgroundDrawableResource, not a color value.
     */
    private int mBackgroundColor = R.color.transparent;
    /**
     * One flag governs the back key, outside taps and the dialog's cancelable state together.
     */
    private boolean mCancelable = false;
    private float dimAmount = 0.7f;
    private int mDialogGravity = Gravity.CENTER;
    private int mContentGravity = Gravity.CENTER;//字体显示位置
    private boolean isAutoDissmiss = true;//控制弹窗是否自动取消，默认是
    boolean mDismissed;//Prompt是否已经被隐藏
    boolean mShownByMe;//Prompt是否在显示着
    private int mPromptTitleVisible = View.VISIBLE;//标题默认为显示
    /**
     * -1 keeps the window's default animation.
     */
    private int mDialogAnimation = -1;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉系统自带的标题
        getDialog().setCancelable(mCancelable);//返回键是否可关闭dialog
        getDialog().setCanceledOnTouchOutside(mCancelable);//点击外部是否关闭dialog
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key, so a non-cancelable dialog stays open;
                    // other keys pass through.
                    return !mCancelable;// true消费事件
                }
                return false;
            }
        });

        View view = inflater.inflate(R.layout.view_prompt, null);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        promptTvContent.setText(mContent);
        promptTvContent.setGravity(mContentGravity);
        if (mDefaultLines == 3) {
            promptTvContent.setLines(mDefaultLines);
        }

        if (!mLeftBtnTitle.isEmpty()) {
            promptTvLeftbtn.setText(mLeftBtnTitle);
        }
        if (!mRightBtnTitle.isEmpty()) {
            promptTvRigftbtn.setText(mRightBtnTitle);
        }
        promptTvLeftbtn.setTextColor(getResources().getColor(mLeftBtnColor));
        promptTvRigftbtn.setTextColor(getResources().getColor(mRightBtnColor));
        if (!mTitle.isEmpty()) {
            promptTvTitle.setText(mTitle);
        }
        promptTvTitle.setVisibility(this.mPromptTitleVisible);
        // Hiding one button also hides the divider line; any other type leaves both buttons shown.
        if (mBtnShowType == BTN_LEFT) {
            promptTvRigftbtn.setVisibility(View.GONE);
            promatLine.setVisibility(View.GONE);
        } else if (mBtnShowType == BTN_RIGHT) {
            promptTvLeftbtn.setVisibility(View.GONE);
            promatLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog there is no window to style.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setGravity(mDialogGravity);
        // Keeps the soft keyboard hidden and stops it from resizing or panning the dialog.
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setBackgroundDrawableResource(mBackgroundColor);//设置window背景
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 0.7 darkens what lies behind by 70 percent; setAttributes below makes the window apply
        // it.
        layoutParams.dimAmount = dimAmount;//设置遮罩层透明度
        if (mDialogAnimation != -1) {
            window.getAttributes().windowAnimations = mDialogAnimation;
        }
        window.setAttributes(layoutParams);
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public PromptDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * 设置内容
     *
     * @param content
     * @return
     */
    public PromptDialog setContent(String content) {
        mContent = content;
        return this;
    }


    /**
     * An empty argument keeps that button's layout text.
     */
    public PromptDialog setBtnTitle(String lefbtnTitle, String rightBtnTitle) {
        mLeftBtnTitle = lefbtnTitle;
        mRightBtnTitle = rightBtnTitle;
        return this;
    }

    public PromptDialog setRightBtnTitle(String btnTitle) {
        mRightBtnTitle = btnTitle;
        return this;
    }

    public PromptDialog setLeftBtnTitle(String leftBtnTitle) {
        mLeftBtnTitle = leftBtnTitle;
        return this;
    }

    public PromptDialog setBtnShowType(int btnShowType) {
        mBtnShowType = btnShowType;
        return this;
    }

    public PromptDialog setPromptListener(PromptListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Takes a color resource id, like setBtnRightColor.
     */
    public PromptDialog setBtnLeftColor(int leftColor) {
        mLeftBtnColor = leftColor;
        return this;
    }

    public PromptDialog setBtnRightColor(int rightColor) {
        mRightBtnColor = rightColor;
        return this;
    }

    /**
     * 设置显示位置和动画
     *
     * @param gravity
     * @param dialogAnimation
     * @return
     */
    public PromptDialog setGravityAnmation(int gravity, int dialogAnimation) {
        // Gravity places the window, for example at the bottom; passing -1 as the animation keeps
        // the default.
        mDialogGravity = gravity;
        this.mDialogAnimation = dialogAnimation;
        return this;
    }

    public PromptDialog setBackGroundColor(int bkColor) {
        mBackgroundColor = bkColor;
        return this;
    }

    /**
     * Expected in 0 to 1, where 0 leaves the background undimmed.
     */
    public PromptDialog setDimAmount(float dimAmoutn) {
        dimAmount = dimAmoutn;
        return this;
    }

    /**
     * onCreateView copies this onto the dialog, so set it before showing.
     */
    public PromptDialog setPromatCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public PromptDialog setContentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return this;
    }

    /**
     * With false, a click only notifies the listener and the caller must dismiss the dialog.
     */
    public PromptDialog setAutoDissmiss(boolean autoDissmiss) {
        isAutoDissmiss = autoDissmiss;
        return this;
    }

    public PromptDialog setDefaultLines(int defaultLines) {
        mDefaultLines = defaultLines;
        return this;
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public PromptDialog setPromptTitleVisible(int promptTitleVisible) {
        mPromptTitleVisible = promptTitleVisible;
        return this;
    }

    @OnClick({R.id.prompt_tv_leftbtn, R.id.prompt_tv_rigftbtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.prompt_tv_leftbtn:
                if (isAutoDissmiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onButtonListener(BTN_LEFT);
                }
                break;
            case R.id.prompt_tv_rigftbtn:
                if (isAutoDissmiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onButtonListener(BTN_RIGHT);
                }
                break;
        }
    }

    /**
     * 自定义对话框显示接口
     *
     * @param manager
     * @param tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment in its own transaction; commitAllowingStateLoss does not throw if the
        // activity has already saved its state, but the add can then be lost on restore.
        mDismissed = false;
        mShownByMe = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Receives BTN_LEFT or BTN_RIGHT.
     */
    public interface PromptListener {
        public void onButtonListener(int buttonId);
    }
}
