/*
 * Process-wide holder of the Retrofit that NetFrameInit.init() installs. getApiService creates
 * service implementations from it, so init must run before the first call, or mRetrofit is still
 * null.
 */
package com.evmeto.frame.net;

import retrofit2.Retrofit;

/**
 * 持有NetFrameInit建好的Retrofit, 给出各个接口的实现
 */
public class NetFrame {
    private static final NetFrame sInstance = new NetFrame();
    private Retrofit mRetrofit;

    public static NetFrame getInstance() {
        return sInstance;
    }

    void setRetrofit(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    public <T> T getApiService(Class<T> service) {
        return mRetrofit.create(service);
    }
}
