// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a sign-in platform. showUser looks the
// user up (see the subclass) and reports onComplete with the user's fields, or onError, on the main
// thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    private static final int ACTION_USER_INFO = 8;

    private final String name;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private HashMap<String, Object> account; // the signed-in user, until removeAccount

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Forgets the signed-in user, so the next showUser signs in again. */
    public void removeAccount(boolean removeCookie) {
        account = null;
    }

    /** Stored only: this stand-in has no app-to-app (SSO) sign-in to switch. */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    /** Signs in (if needed) and reports the user's fields; account null means the signed-in user. */
    public void showUser(final String user) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> result;
                try {
                    if (account == null) {
                        account = signIn();
                    }
                    result = new HashMap<>(account);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(Platform.this, ACTION_USER_INFO, e);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFO, result);
                }
            }
        });
    }

    /** The signed-in user's fields; throws when no user can be signed in. */
    protected abstract HashMap<String, Object> signIn() throws Exception;
}
