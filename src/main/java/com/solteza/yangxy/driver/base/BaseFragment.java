/*
 * Base fragment that calls initData lazily, only once its view is built and it is visible,
 * tracking visibility from both setUserVisibleHint (pager pages) and onHiddenChanged (show and
 * hide). onCreateView resolves the ViewModel, inflates through getFragmentView, binds views, calls
 * initView, then either tries the lazy load or loads at once. Lifecycle events are forwarded to an
 * immersion-bar proxy, and the same LiveData-to-listener routing, loading dialog and toast helpers
 * as the base activity are offered, with the dialog built on the host activity.
 */
package com.solteza.yangxy.driver.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.evmeto.frame.Resource;
import com.evmeto.frame.util.LoadingDialogUtils;

public abstract class BaseFragment<T extends ViewModel> extends Fragment implements SimpleImmersionOwner {
    /**
     * Captured in onAttach; null before attachment, so the dialog helpers need the fragment to be
     * attached.
     */
    protected FragmentActivity mActivity;
    protected T mViewModel;
    /**
     * Reset to true on each onCreateView, so a recreated view loads again even when
     * alwaysCallInitData returns false.
     */
    protected boolean isFirstLoad = true; // 是否第一次加载
    protected String fragmentTitle;

    private boolean isVisible;//是否可见状态
    /**
     * Set true at the end of onCreateView and not reset in this class, so visibility callbacks
     * that arrive before the first view creation cannot trigger initData.
     */
    private boolean isPrepared;//标志位，View已经初始化完成。
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    private Unbinder unbinder;
    private LoadingDialogUtils mLoadingDialogUtils;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);

        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);

        // This can run before onCreateView; lazyLoad then returns early because isPrepared is
        // false, and the load happens in onCreateView instead.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    protected abstract Class<T> getViewModel();

    /**
     * 创建View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, not to the host activity.
        mViewModel = ViewModelProviders.of(this).get(getViewModel());
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
        isFirstLoad = true; // 重新进行加载
        View view = getFragmentView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        isPrepared = true; //标志位，View已经初始化完成。
        // Computed here because the visibility callbacks may not fire again after the view is
        // created. Example: a visible, non-hidden first tab gets true and lazyLoad calls initData
        // at once; an off-screen pager page gets false and waits for setUserVisibleHint(true).
        isVisible = !isHidden() && getUserVisibleHint();
        if (isLazyLoad()) {
            lazyLoad();
        } else {
            initData();
        }

        return view;
    }

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * 具备条件时调用initData()：
     * 1. 视图已经初始化（变量isPrepared控制）
     * 2. 视图对用户可见(变量isVisible控制)
     * 3. 第一次加载 或 每次都需要重新加载
     * -- isFirstLoad，该变量为true时请改为false
     * -- alwaysCallInitData()方法，强制每次都加载的追加
     */
    protected void lazyLoad() {
        boolean alwaysCallInitData = alwaysCallInitData();
        // Example: first visible creation has prepared, visible and first all true, so it loads
        // and isFirstLoad becomes false; a later hide and show reaches here through onVisible with
        // first and always both false, so nothing reloads.
        if (isPrepared && isVisible && (isFirstLoad || alwaysCallInitData)) {
            isFirstLoad = false;
            initData();
        }
    }

    /**
     * 控制是否每次可见时都需要加载
     *
     * @return true:表示需要强制加载数据，false:表示数据只加载一次
     */
    protected boolean alwaysCallInitData() {
        return false;
    }

    /**
     * 页面对用户不可见
     */
    protected void onInvisible(){}

    /**
     * 页面对用户可见
     */
    protected void onVisible() {
        // Subclasses that override onVisible must call super to keep lazy loading.
        lazyLoad();
    }


    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }


    public void showDialog() {
        if (mLoadingDialogUtils == null) {
            // Uses mActivity, so the loading dialog is tied to the host activity rather than the
            // fragment.
            mLoadingDialogUtils = new LoadingDialogUtils(mActivity);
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
            mLoadingDialogUtils = new LoadingDialogUtils(mActivity);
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
        // The fragment itself, not its view, owns the observer, so it stays until the fragment is
        // destroyed; observing again after the view is recreated adds another observer.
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
    protected void showToast(String msg) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding so a later onDestroyView does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public String getTitle() {
        // Never returns null: a null or empty title becomes an empty string.
        return TextUtils.isEmpty(fragmentTitle) ? "" : fragmentTitle;
    }

    public void setTitle(String title) {
        this.fragmentTitle = title;
    }
}
