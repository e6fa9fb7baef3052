// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out the sign-in platforms by name
// (one instance each) and remembers the activity they act for.
package cn.sharesdk.framework;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;

public final class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    private ShareSDK() {
    }

    /** The platform with this name, or null if there is none. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null && Wechat.NAME.equals(name)) {
            platform = new Wechat();
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    public static void setActivity(Activity activity) {
        ShareSDK.activity = new WeakReference<>(activity);
    }
}
