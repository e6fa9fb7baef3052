/*
 * OkHttp interceptor that copies each cookie string saved under Constant.KEY_LOGIN_COOKIE into the
 * outgoing request, then lets the chain continue with the rebuilt request.
 */
package com.solteza.yangxy.driver.net.interceptor;

import com.blankj.utilcode.util.SPStaticUtils;
import com.solteza.yangxy.driver.helper.Constant;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieReadInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();

        //获取cookie
        Set<String> cookies = SPStaticUtils.getStringSet(Constant.KEY_LOGIN_COOKIE);
        //添加进header
        if (cookies.size() != 0) {
            for (String cookie : cookies) {
                // addHeader appends rather than replaces, so each stored cookie becomes its own
                // Cookie header line.
                builder.addHeader("Cookie", cookie);
            }
        }
        return chain.proceed(builder.build());
    }
}
