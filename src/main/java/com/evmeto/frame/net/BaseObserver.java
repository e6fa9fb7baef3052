/*
 * RxJava Observer that writes one request's lifecycle into its own MutableLiveData: loading on
 * subscribe, whatever the subclass posts in onSuccess for each item, then either complete, or a
 * mapped error followed by complete. Loading uses postValue, but error and complete use setValue,
 * which must run on the main thread, as TransformUtils.defaultSchedulers arranges.
 */
package com.evmeto.frame.net;

import androidx.lifecycle.MutableLiveData;

import com.evmeto.frame.Resource;
import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 把请求的各个阶段写进LiveData: 加载中, 成功(由onSuccess决定), 错误, 完成(错误之后也有)
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private final MutableLiveData<Resource<T>> mLiveData = new MutableLiveData<>();

    public MutableLiveData<Resource<T>> getLiveData() {
        return mLiveData;
    }

    public abstract void onSuccess(T data, MutableLiveData<Resource<T>> liveData);

    @Override
    @SuppressWarnings("unchecked")
    public void onSubscribe(Disposable d) {
        mLiveData.postValue(Resource.loading());
    }

    @Override
    public void onNext(T t) {
        onSuccess(t, mLiveData);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onError(Throwable e) {
        // An exception not matched below keeps CODE_DEFAULT and its own message.
        int code = Resource.CODE_DEFAULT;
        String msg = e.getMessage();
        if (e instanceof APIException) {
            code = ((APIException) e).getCode();
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            code = Resource.CODE_NET_WORK;
            msg = "网络连接失败";
        } else if (e instanceof SocketTimeoutException) {
            code = Resource.CODE_SOCKET_TOMEOUT;
            msg = "网络连接超时";
        } else if (e instanceof InterruptedIOException) {
            code = Resource.CODE_INTERRUPTION;
            msg = "网络连接中断";
        } else if (e instanceof JsonParseException) {
            code = Resource.CODE_JSONE_SYNTAX;
            msg = "数据解析错误";
        }
        mLiveData.setValue(Resource.error(msg, code));
        onComplete();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete() {
        mLiveData.setValue(Resource.complete());
    }
}
