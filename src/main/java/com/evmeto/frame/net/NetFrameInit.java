/*
 * Builds one OkHttpClient and Retrofit from a Builder's base URL, log level and interceptors, and
 * hands the Retrofit to NetFrame only when init() is called. Calling init on another instance
 * replaces the Retrofit that NetFrame serves from then on.
 */
package com.evmeto.frame.net;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络框架的初始化: baseUrl, 日志级别(0无 1基本 2头 3全部), 拦截器
 */
public class NetFrameInit {
    private final Retrofit mRetrofit;

    private NetFrameInit(Builder builder) {
        // Timeouts are fixed: 15 seconds to connect, 30 to read and 30 to write.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Caller interceptors are added first, in the order given, so they run before the logger
        // and the logged request includes their changes.
        for (Interceptor interceptor : builder.interceptors) {
            client.addInterceptor(interceptor);
        }
        // Zero or a negative level adds no logger at all.
        if (builder.logLevel > 0) {
            // The Level enum runs NONE, BASIC, HEADERS, BODY, so 1 gives BASIC, 3 gives BODY, and
            // anything above 3 is capped at BODY.
            client.addInterceptor(new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.values()[Math.min(builder.logLevel, 3)]));
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public void init() {
        NetFrame.getInstance().setRetrofit(mRetrofit);
    }

    public static class Builder {
        private final String baseUrl;
        private int logLevel;
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public NetFrameInit build() {
            return new NetFrameInit(this);
        }
    }
}
