/*
 * Application subclass that, on process start, publishes itself as a static singleton, configures
 * the shared networking frame with a base URL, log level and two cookie interceptors, and then
 * starts crash reporting.
 */
package com.solteza.yangxy.driver;

import com.solteza.yangxy.driver.net.interceptor.CookieReadInterceptor;
import com.solteza.yangxy.driver.net.interceptor.CookieSaveInterceptor;
import com.evmeto.frame.FrameApplication;
import com.evmeto.frame.net.NetFrameInit;
import com.tencent.bugly.crashreport.CrashReport;

public class DriverApplication extends FrameApplication {
    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    public static DriverApplication mInstance;

    public static DriverApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        initNetwork();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initNetwork() {
        // The base URL comes from the driver.api.url system property, with the literal as
        // fallback; the read interceptor is added before the save interceptor.
        new NetFrameInit.Builder(System.getProperty("driver.api.url", "http://driver-api.example:8088"))
                .setLogLevel(1)
                .addInterceptor(new CookieReadInterceptor())
                .addInterceptor(new CookieSaveInterceptor())
                .build().init();
    }
}
