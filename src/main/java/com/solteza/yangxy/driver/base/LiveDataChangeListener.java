/*
 * Callbacks for one request, driven by the base screens' handleLiveData: only success must be
 * implemented, loading and complete do nothing by default, and error shows the message as a toast.
 */
package com.solteza.yangxy.driver.base;

import com.blankj.utilcode.util.ToastUtils;

public abstract class LiveDataChangeListener<T> {
    /**
     * 加载中
     */
    public void loading() {

    }

    /**
     * 成功
     */
    public abstract void success(T data);

    /**
     * 错误
     */
    public void error(String msg, int code) {
        // A null or empty message shows nothing; the code is ignored unless a subclass overrides
        // this.
        if (msg != null && !msg.isEmpty()) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * 请求完成
     */
    public void complete() {

    }
}
