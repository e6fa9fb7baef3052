/*
 * Checks that the manifest's launcher opens the login screen, and offers startLauncher to other
 * tests that need the first screen. startLauncher resolves the launch intent through the package
 * manager, so it follows whichever activity the manifest marks as launcher rather than a fixed
 * class.
 */
package com.solteza.yangxy.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.solteza.yangxy.driver.buss.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends AppTestBase {

    /** The manifest's launcher, started as the system starts it. */
    public static Activity startLauncher() throws ClassNotFoundException {
        // Returns null if no activity of the package is a launcher, and the next line then throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solteza.yangxy.driver");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible, so its views exist
        // before the checks.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Activity activity = startLauncher();
        assertEquals(LoginActivity.class, activity.getClass());
        assertTrue(RuntimeEnvironment.getApplication() instanceof DriverApplication);
        // All six login controls must be VISIBLE, not merely present.
        for (int id : new int[]{R.id.ev_login_account, R.id.ev_login_password, R.id.bv_login,
                R.id.tv_login_register, R.id.tv_login_forgetPwd, R.id.tv_login_pactCheck}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
