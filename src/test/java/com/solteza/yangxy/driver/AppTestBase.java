package com.solteza.yangxy.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.SPStaticUtils;
import com.evmeto.frame.Resource;
import com.solteza.yangxy.driver.buss.login.LoginViewModel;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.helper.UserHelper;
import com.solteza.yangxy.driver.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Runs the app under Robolectric against the API stand-in, which starts once per JVM on a free
 * port; driver.api.url points DriverApplication at it before the first application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;
    public static final String ACCOUNT = "13800000001";
    public static final String PASSWORD = "123456";

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("driver.api.url", server.url());
        }
    }

    /**
     * utilcode's SPStaticUtils keeps the first application's preferences for the whole run, and
     * EventBus's default bus would keep the screens of earlier tests subscribed.
     */
    @Before
    public void resetServer() throws Exception {
        server.reset();
        SPStaticUtils.clear();
        TestKeyStore.install();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Idles the main looper until the condition holds, letting the network threads answer. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The last Resource a call's LiveData gave that is not loading or complete. */
    public static <T> Resource<T> await(LiveData<Resource<T>> liveData) {
        List<Resource<T>> seen = new ArrayList<>();
        liveData.observeForever(r -> {
            if (r.getStatus() == Resource.SUCCESS || r.getStatus() == Resource.ERROR) seen.add(r);
        });
        waitFor("an answer", () -> !seen.isEmpty());
        return seen.get(0);
    }

    /** Logs the trainee in through the app's own login call, as LoginActivity does on success. */
    public static UserEntity logIn(String account, String password) {
        UserEntity user = await(new LoginViewModel().login(account, password)).getData();
        UserHelper.setUserBean(user);
        UserHelper.setLoginStatus(true);
        return user;
    }

    /** The text of the latest toast; utilcode's ToastUtils puts it in the toast's own view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null : String.join("", texts(toast.getView()));
    }

    /**
     * What WeChat does after a payment: sends its pay response with errCode (BaseResp.ErrCode)
     * to WXPayEntryActivity, which handles it and closes.
     */
    public static void payResponse(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=wxd930ea5d5a258f4f";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        assertTrue(start(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity, from the intent that asked for it (which must name it) or, if null, directly. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        if (intent != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertTrue("no clickable view " + id, v != null && v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Measures and lays the view out on a 1080×1920 screen, so a list binds its rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Every text shown in the view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
