/*
 * Base activity that fixes the startup order for every screen: optional pre-layout hook, layout
 * inflation, view binding, optional ViewModel lookup, status bar helper, then init and initData.
 * Subclasses pass request LiveData of Resource into handleLiveData, which routes each status to a
 * LiveDataChangeListener callback and shows or hides one lazily created loading dialog around
 * LOADING and COMPLETE. Touch dispatch hides the soft keyboard when a press lands outside the
 * focused EditText.
 */
package com.solteza.yangxy.driver.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.evmeto.frame.Resource;
import com.evmeto.frame.util.LoadingDialogUtils;

public abstract class BaseActivity<T extends ViewModel> extends AppCompatActivity {
    /**
     * Stays null when getViewModel returns null; otherwise scoped to this activity, so the same
     * instance survives configuration changes.
     */
    protected T mViewModel;
    protected ImmersionBar mImmersionBar;
    private LoadingDialogUtils mLoadingDialogUtils;
    /**
     * Last focused EditText seen by isShouldHideInput, kept so its focus can be cleared after the
     * keyboard is hidden.
     */
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so subclasses can set window features or theme that must be
        // in place before the layout is inflated.
        beforeSetContentView();
        setContentView(getLayoutId());
        // Binding must follow setContentView because ButterKnife looks up the views in the layout
        // just inflated.
        ButterKnife.bind(this);

        Class<T> viewModelClass = getViewModel();
        if (viewModelClass != null) {
            mViewModel = ViewModelProviders.of(this).get(viewModelClass);
        }
        // Created before init so subclasses can configure the bar inside init; released in
        // onDestroy.
        mImmersionBar = ImmersionBar.with(this);
        init();
        initData();
    }

    protected void beforeSetContentView() {

    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initData() {
    }

    protected abstract Class<T> getViewModel();

    /**
     * The method's own type parameter T shadows the class's ViewModel T and stands for the
     * Resource payload type. This overload shows the progress dialog with the default message.
     */
    protected <T> void handleLiveData(LiveData<Resource<T>> liveData, LiveDataChangeListener<T> listener) {
        handleLiveData(liveData, listener, "Loading...");
    }

    protected <T> void handleLiveData(LiveData<Resource<T>> liveData, LiveDataChangeListener<T> listener, boolean isLoadNoProgress) {
        handleLiveData(liveData, listener, isLoadNoProgress, "Loading...");
    }

    protected <T> void handleLiveData(LiveData<Resource<T>> liveData, LiveDataChangeListener<T> listener, String loadMessage) {
        handleLiveData(liveData, listener, false, loadMessage);
    }

    /**
     * The null message is never used, because the dialog is suppressed on this path.
     */
    protected <T> void handleLiveDataNoProgress(LiveData<Resource<T>> liveData, LiveDataChangeListener<T> listener) {
        handleLiveData(liveData, listener, true, null);
    }

    private <T> void handleLiveData(LiveData<Resource<T>> liveData, LiveDataChangeListener<T> listener, boolean isLoadNoProgress, String loadMessage) {
        // The activity is the lifecycle owner, so the observer is removed when it is destroyed.
        // Only COMPLETE hides the dialog; ERROR only reports through the listener, so the sequence
        // relied on is LOADING, then SUCCESS or ERROR, then COMPLETE.
        liveData.observe(this, resource -> {
            // 状态: 1 加载中, 3 成功, 2 错误, 4 完成
            if (resource.getStatus() == Resource.LOADING) {
                listener.loading();
                if (!isLoadNoProgress) {
                    showDialog(loadMessage);
                }
            } else if (resource.getStatus() == Resource.SUCCESS) {
                listener.success(resource.getData());
            } else if (resource.getStatus() == Resource.ERROR) {
                listener.error(resource.getMessage(), resource.getCode());
            } else if (resource.getStatus() == Resource.COMPLETE) {
                listener.complete();
                if (!isLoadNoProgress) {
                    hideDialog();
                }
            }
        });
    }

    /**
     * 显示Toast
     *
     * @param msg Toast msg
     */
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * 显示Toast
     *
     * @param msgId Toast msg ID
     */
    public void showToast(int msgId) {
        ToastUtils.showShort(msgId);
    }

    /**
     * 显示进度条
     */
    public void showDialog() {
        // Built once on first use and shared by both showDialog overloads, so repeated calls reuse
        // the same dialog.
        if (mLoadingDialogUtils == null) {
            mLoadingDialogUtils = new LoadingDialogUtils(this);
        }
        mLoadingDialogUtils.show();
    }

    /**
     * 显示进度条
     *
     * @param loadingMessage 加载提示msg
     */
    public void showDialog(String loadingMessage) {
        if (mLoadingDialogUtils == null) {
            mLoadingDialogUtils = new LoadingDialogUtils(this);
        }
        mLoadingDialogUtils.show(loadingMessage);
    }

    /**
     * 隐藏进度条
     */
    public void hideDialog() {
        // The null check covers screens that never showed a dialog.
        if (mLoadingDialogUtils != null) {
            mLoadingDialogUtils.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the activity window.
        hideDialog();
        mImmersionBar.destroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN; every other action goes straight to the
        // window below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isShouldHideInput returns true only for an
                    // EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                if (editText != null) {
                    editText.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The field is recorded even when the press falls inside it.
            editText = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // True when the press is outside or on the edge of the field's window bounds. Example:
            // a field at left 100, top 200, sized 300x50 gives right 400 and bottom 250; a press
            // at (150, 220) is inside and returns false, while one at (150, 260) is below and
            // returns true.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
}
