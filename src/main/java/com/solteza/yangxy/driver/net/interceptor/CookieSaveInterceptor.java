/*
 * OkHttp interceptor that forwards each request unchanged and, when the response carries
 * Set-Cookie headers, stores them in SharedPreferences under KEY_LOGIN_COOKIE.
 */
package com.solteza.yangxy.driver.net.interceptor;

import com.blankj.utilcode.util.SPStaticUtils;
import com.solteza.yangxy.driver.helper.Constant;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stores the response's Set-Cookie values as the login cookies that CookieReadInterceptor replays.
 */
public class CookieSaveInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        // A response without cookies keeps the stored set; any response with them replaces the
        // whole set instead of merging, and the HashSet drops duplicates.
        if (!cookies.isEmpty()) {
            SPStaticUtils.put(Constant.KEY_LOGIN_COOKIE, new HashSet<>(cookies));
        }
        return response;
    }
}
