/*
 * Dialog base for dialogs that make requests: on construction it looks up a ViewModel scoped to
 * the host activity and registers itself as its own dismiss listener, then offers the same
 * LiveData-to-listener routing, loading dialog and toast helpers as the base activity. Both the
 * ViewModel and the LiveData observers use the activity as lifecycle owner, so they last as long
 * as the activity, not the dialog.
 */
package com.solteza.yangxy.driver.base;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.evmeto.frame.Resource;
import com.evmeto.frame.util.LoadingDialogUtils;

/**
 * Dialog基类
 */
public abstract class BaseHttpDialog<T extends ViewModel> extends BaseDialog implements DialogInterface.OnDismissListener {
    protected FragmentActivity mActivity;
    protected T mViewModel;
    private LoadingDialogUtils mLoadingDialogUtils;

    public BaseHttpDialog(FragmentActivity activity) {
        super(activity);
        mActivity = activity;
        // Called from the constructor after BaseDialog has inflated the layout, so subclass fields
        // are not yet initialised when getViewModel runs; a null return skips the lookup.
        Class<T> viewModelClass = getViewModel();
        if (viewModelClass != null) {
            // Activity-scoped, so this dialog shares the instance with the activity and any other
            // component asking for the same class.
            mViewModel = ViewModelProviders.of(mActivity).get(viewModelClass);
        }
        // Registering itself lets subclass overrides of onDismiss receive dismissal; a later
        // setOnDismissListener call would replace this and bypass them.
        setOnDismissListener(this);
    }

    protected abstract Class<T> getViewModel();

    protected <T> void handleLiveData(LiveData<Resource<T>> liveData, LiveDataChangeListener<T> listener) {
        handleLiveData(liveData, listener, "Loading...");
    }

    protected <T> void handleLiveData(LiveData<Resource<T>> liveData, LiveDataChangeListener<T> listener, boolean isLoadNoProgress) {
        handleLiveData(liveData, listener, isLoadNoProgress, "Loading...");
    }

    protected <T> void handleLiveData(LiveData<Resource<T>> liveData, LiveDataChangeListener<T> listener, String loadMessage) {
        handleLiveData(liveData, listener, false, loadMessage);
    }

    protected <T> void handleLiveDataNoProgress(LiveData<Resource<T>> liveData, LiveDataChangeListener<T> listener) {
        handleLiveData(liveData, listener, true, null);
    }

    private <T> void handleLiveData(LiveData<Resource<T>> liveData, LiveDataChangeListener<T> listener, boolean isLoadNoProgress, String loadMessage) {
        // Observers stay attached after the dialog is dismissed, until the activity is destroyed,
        // so showing the dialog again and observing again adds more callbacks.
        liveData.observe(mActivity, resource -> {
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
     * Empty hook for subclasses to react to dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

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
        if (mLoadingDialogUtils == null) {
            // Built on mContext, which is the activity passed to the constructor.
            mLoadingDialogUtils = new LoadingDialogUtils(mContext);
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
            mLoadingDialogUtils = new LoadingDialogUtils(mContext);
        }
        mLoadingDialogUtils.show(loadingMessage);
    }

    /**
     * 隐藏进度条
     */
    public void hideDialog() {
        if (mLoadingDialogUtils != null) {
            mLoadingDialogUtils.dismiss();
        }
    }
}
