/*
 * Drives the logged-in main screen under Robolectric against `server`. Each test logs in through
 * `startMain`, starts `MainActivity`, then steps the UI with clicks, EventBus posts and
 * main-looper idling, and polls with `waitFor` wherever a network answer must arrive first. The
 * later tests pin the rules underneath: which missing profile item is asked for first, which
 * version answers open the update, the 45% face-score threshold, the contrast switch and the
 * updater's callbacks. The nested `BasePhoto` subscriber rewrites the stored base photo from each
 * camera picture so the score comes out at a chosen fraction. It is registered only around the
 * pictures that need it and unregistered in a finally block, so it cannot rewrite photos in later
 * tests.
 */
package com.solteza.yangxy.driver.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.solteza.yangxy.driver.AppTestBase;
import com.solteza.yangxy.driver.PhotoCamera;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.login.LoginActivity;
import com.solteza.yangxy.driver.buss.part.CustomCameraActivity;
import com.solteza.yangxy.driver.buss.part.EventCustomCamera;
import com.solteza.yangxy.driver.buss.part.MainActivity;
import com.solteza.yangxy.driver.buss.part.home.HomeFragment;
import com.solteza.yangxy.driver.buss.part.home.VersionControlActivity;
import com.solteza.yangxy.driver.buss.part.mine.MineFragment;
import com.solteza.yangxy.driver.buss.part.mine.MineViewModel;
import com.solteza.yangxy.driver.buss.part.mine.details.UserPhotoActivity;
import com.solteza.yangxy.driver.buss.part.mine.operating.ModifySignatureActivity;
import com.solteza.yangxy.driver.buss.part.mine.event.EventSwitchMine;
import com.solteza.yangxy.driver.buss.part.notice.NoticeFragment;
import com.solteza.yangxy.driver.buss.training.TrainingProgramActivity;
import com.solteza.yangxy.driver.helper.UserHelper;
import com.evmeto.frame.appupdater.AppUpdater;
import com.evmeto.frame.appupdater.callback.AppUpdateCallback;

import okio.Okio;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen and the home jobs, from a logged-in start against the stand-in. */
public class HomeJobsTest extends AppTestBase {
    @Test
    public void tabsAndEventsSwitchTheMainScreen() {
        MainActivity main = startMain(ACCOUNT);
        // Polls until the server has seen the version query, so the startup requests have gone out
        // before the tabs are used.
        waitFor("user info", () -> server.calls().contains("version/query"));
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        // The tab layout's first child holds one view per tab, in the order home, notice, mine, as
        // the clicks below show.
        ViewGroup tabViews = (ViewGroup) tabs.getChildAt(0);

        tabViews.getChildAt(1).performClick();
        assertShown(main, NoticeFragment.class);
        tabViews.getChildAt(2).performClick();
        assertShown(main, MineFragment.class);
        tabViews.getChildAt(0).performClick();
        assertShown(main, HomeFragment.class);

        // The notice icon on the home screen must switch both the shown fragment and the tab
        // indicator, which moves to index 1.
        click(main, R.id.iv_home_notice);
        assertShown(main, NoticeFragment.class);
        assertEquals(1, tabs.getCurrentTab());
        EventBus.getDefault().post(new EventSwitchMine());
        // The main looper is idled after the post so any main-thread handling of the event has run
        // before the mine tab (index 2) is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, MineFragment.class);
        assertEquals(2, tabs.getCurrentTab());
        assertNull(nextStarted(main));   // photo and signature are there: nothing asked

        main.onBackPressed();   // goes to the launcher, the main screen stays
        assertTrue(nextStarted(main).hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeShowsBannersAndPlansAndOpensAPlan() {
        MainActivity main = startMain(ACCOUNT);
        TextView count = main.findViewById(R.id.tv_home_allCourse);
        // The count text is set only after the plan list request answers, so this polls for it;
        // the expected text carries the count of three plans.
        waitFor("plans", () -> count.getText().toString().equals("共有课程：3"));
        ViewGroup indicator = main.findViewById(R.id.indicator);
        waitFor("banners", () -> indicator.getChildCount() == 2);   // the one not shown is left out
        // The banner view wraps a ViewPager as its first child; pager item 2 maps to dot 1 here,
        // so the checks below pin how pager positions map to indicator dots.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.bannerView)).getChildAt(0);
        pager.setCurrentItem(2, false);
        // The selected dot takes the dark colour and the others the light one, each read from the
        // dot's GradientDrawable.
        assertEquals(Color.parseColor("#ff31459c"), dotColor(indicator, 1));
        assertEquals(Color.parseColor("#ffd8d8d8"), dotColor(indicator, 0));

        RecyclerView list = main.findViewById(R.id.recycler_home_studyPlan);
        // A RecyclerView creates its rows only during layout, so the list is measured and laid out
        // by hand at a size large enough for the first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View open = list.getChildAt(0), done = list.getChildAt(1);   // plan 2 is learned and passed
        assertEquals("道路运输安全教育（2024第一季度）", text(open, R.id.tv_course_name));
        // A plan that has not been reviewed hides the verify label instead of showing it empty.
        assertEquals(View.GONE, open.findViewById(R.id.tv_course_verify).getVisibility());
        assertEquals("未签名", text(open, R.id.tv_course_unsigned));
        assertEquals("审核通过", text(done, R.id.tv_course_verify));
        assertEquals("已签名", text(done, R.id.tv_course_unsigned));

        done.performClick();
        // Clicking a row opens the training plan screen with the plan's id as a string extra; the
        // second row carries id 2.
        Intent plan = nextStarted(main);
        assertEquals(TrainingProgramActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("2", plan.getStringExtra("planId"));

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);   // a pull shows the spinner and calls the listener
        // `setRefreshing` does not call the listener, so the fragment's `onRefresh` is called
        // directly, as the listener would be on a real pull.
        fragment(main, HomeFragment.class).onRefresh();
        waitFor("refreshed", () -> !swipe.isRefreshing());
        // Two plan-list requests prove the refresh reloaded the plans: one from the first load and
        // one from `onRefresh`.
        assertEquals(2, server.calls().stream().filter("planLearning/getPlanLearnS3_0"::equals).count());
    }

    @Test
    public void enforcedNewVersionDownloadsTheApk() throws Exception {
        // Version "2" with the enforce flag "1" is higher than the installed version and enforced,
        // so the update screen opens on start.
        server.setVersion("2", "1");
        MainActivity main = startMain(ACCOUNT);
        // The one-element array lets the polling lambda keep the intent it found, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitFor("version screen", () -> (next[0] = nextStarted(main)) != null);
        assertEquals(VersionControlActivity.class.getName(), next[0].getComponent().getClassName());
        // Robolectric records the started intent without creating the activity, so the version
        // screen is built here from that intent.
        VersionControlActivity version = start(VersionControlActivity.class, next[0]);
        assertEquals("修复已知问题", ((TextView) version.findViewById(R.id.tv_version_content)).getText().toString());

        click(version, R.id.tv_version_update);   // may not install apps yet: sent to the setting
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextStarted(version).getAction());
        // Once the package manager allows install requests, the same button starts the download
        // instead of opening the setting.
        shadowOf(version.getPackageManager()).setCanRequestPackageInstalls(true);
        click(version, R.id.tv_version_update);
        Intent[] install = new Intent[1];
        // The installer intent appears only after the download, and it is read from the
        // application's shadow, not from the version screen's.
        waitFor("installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is handed over as a content URI with read permission granted, not as a file
        // path.
        assertEquals("content", install[0].getData().getScheme());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(server.calls().contains("download/driver.apk"));
        // The file behind the content URI is compared byte for byte with a fresh download of the
        // same URL, which is 65536 bytes long.
        try (InputStream apk = version.getContentResolver().openInputStream(install[0].getData());
             InputStream served = new URL(server.url() + "download/driver.apk").openStream()) {
            byte[] bytes = Okio.buffer(Okio.source(apk)).readByteArray();
            assertEquals(65536, bytes.length);
            assertArrayEquals(Okio.buffer(Okio.source(served)).readByteArray(), bytes);
        }
    }

    @Test
    @Config(shadows = PhotoCamera.class)
    public void faceCheckPromptsOnTheTimerAndShowsTheScore() {
        MainActivity main = startMain(ACCOUNT);
        // The face check depends on the unit config, so this waits until the config with contrast
        // set to Y has been saved under configData.
        waitFor("config", () -> SPStaticUtils.getString("configData").contains("\"contrast\":\"Y\""));
        // Advancing the main looper's clock by 31 minutes fires the check timer, so its interval
        // is at most that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fv_identify_group).getVisibility());
        // Starting hides the prompt and opens the camera screen, which `takePicture` then drives.
        click(main, R.id.btn_identify_start);
        assertEquals(View.GONE, main.findViewById(R.id.fv_identify_group).getVisibility());
        takePicture(main);   // another face than the stored base photo
        waitFor("error panel", () -> main.findViewById(R.id.fv_identify_errorGroup).getVisibility() == View.VISIBLE);

        // One equal byte in every one means the base photo is identical to the picture, so the
        // score is 100%.
        BasePhoto base = new BasePhoto(1, 1);   // now the base photo is the very picture taken
        EventBus.getDefault().register(base);
        try {
            click(main, R.id.btn_identify_again);
            assertEquals(View.GONE, main.findViewById(R.id.fv_identify_errorGroup).getVisibility());
            takePicture(main);
            waitFor("success panel", () -> main.findViewById(R.id.fv_identify_successGroup).getVisibility() == View.VISIBLE);
        } finally {
            // Unregistering in finally stops the subscriber from rewriting the base photo in later
            // tests, even when an assertion fails.
            EventBus.getDefault().unregister(base);
        }
        assertEquals("相似度：100.00%", ((TextView) main.findViewById(R.id.tv_identity_success_rebate)).getText().toString());
        click(main, R.id.btn_identify_success_continuance);
        assertEquals(View.GONE, main.findViewById(R.id.fv_identify_successGroup).getVisibility());
    }

    @Test
    public void minusOneClearsTheUserAndReturnsToLogin() {
        MainActivity main = startMain(ACCOUNT);
        // Waits for the first plan load so the session is known to be in use before the server
        // drops it.
        waitFor("first load", () -> server.calls().contains("planLearning/getPlanLearnS3_0"));
        // With the sessions cleared, the refresh's request fails the session check, and the app
        // clears the user and the login cookie, then moves to login.
        server.clearSessions();
        fragment(main, HomeFragment.class).onRefresh();
        Intent[] next = new Intent[1];
        waitFor("login screen", () -> (next[0] = nextStarted(main)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(UserHelper.getUserBean());
        assertFalse(UserHelper.isLogin());
        // The stored login cookie set is emptied as well, not just the user bean.
        assertTrue(SPStaticUtils.getStringSet("LoginCookie").isEmpty());
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ the rules they rest on

    @Test
    public void missingBasePhotoIsAskedBeforeMissingSignature() {
        MainActivity main = startMain("13800000002");   // neither photo nor signature
        Intent[] next = new Intent[1];
        waitFor("photo screen", () -> (next[0] = nextStarted(main)) != null);
        assertEquals(UserPhotoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(10000, next[0].getIntExtra(UserPhotoActivity.KEY_START_TYPE, -1));
        // Photo comes before signature: a user missing both is asked only for the photo on the
        // first start.
        assertEquals("请先上传基础照片", toast());

        // Setting a photo through the view model and waiting for it leaves only the signature
        // missing, so a fresh `MainActivity` asks for that next.
        await(new MineViewModel().modifyPhoto(server.url() + "files/red.png"));
        MainActivity again = start(MainActivity.class, null);
        waitFor("signature screen", () -> (next[0] = nextStarted(again)) != null);
        assertEquals(ModifySignatureActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("请先设置签名", toast());
    }

    @Test
    public void onlyAnEnforcedHigherNumericVersionOpensTheUpdate() throws Exception {
        // Each case breaks one rule: not enforced, not higher, and a version string that is not a
        // plain number.
        for (String[] v : new String[][]{{"2", "0"}, {"1", "1"}, {"2.0", "1"}}) {
            // The server is reset before each case so calls and version settings from earlier
            // cases do not carry over.
            server.reset();
            server.setVersion(v[0], v[1]);
            MainActivity main = startMain(ACCOUNT);
            waitFor("version/query", () -> server.calls().contains("version/query"));
            // A fixed half-second wait after the request is seen; `waitFor` acts as the sleep
            // because there is nothing to poll for.
            long end = System.currentTimeMillis() + 500;   // lets the answer reach the screen
            waitFor("the answer", () -> System.currentTimeMillis() > end);
            assertNull(v[0] + "/" + v[1], nextStarted(main));
        }
    }

    @Test
    public void appUpdaterReportsProgressTheFileAndErrors() {
        List<Object> reported = new ArrayList<>();
        // The callback records each event in order, with progress as "done/total" strings, so the
        // last entries show how a download ended.
        AppUpdateCallback callback = new AppUpdateCallback() {
            @Override
            public void onProgress(int done, int total, boolean isChange) {
                reported.add(done + "/" + total);
            }

            @Override
            public void onFinish(File file) {
                reported.add(file);
            }

            @Override
            public void onError(Exception e) {
                reported.add(e);
            }
        };
        // A download of the 65536-byte file must end with a full progress report and then the
        // file.
        new AppUpdater.Builder().serUrl(server.url() + "download/driver.apk").setFilename("d.apk")
                .build(RuntimeEnvironment.getApplication()).setUpdateCallback(callback).start();
        waitFor("the file", () -> !reported.isEmpty() && reported.get(reported.size() - 1) instanceof File);
        // The entry just before the file must be the final progress report, with done equal to
        // total.
        assertEquals("65536/65536", reported.get(reported.size() - 2));
        assertEquals(65536, ((File) reported.get(reported.size() - 1)).length());

        // A path the server does not serve must end in `onError`; the same list is reused, so only
        // its newest entry is checked.
        new AppUpdater.Builder().serUrl(server.url() + "files/none.apk").setFilename("e.apk")
                .build(RuntimeEnvironment.getApplication()).setUpdateCallback(callback).start();
        waitFor("the error", () -> reported.get(reported.size() - 1) instanceof Exception);
    }

    @Test
    @Config(shadows = PhotoCamera.class)
    public void scoreOf45IsTheThreshold() {
        MainActivity main = startMain(ACCOUNT);
        // Here any saved unit config is enough before the timer is advanced.
        waitFor("config", () -> !SPStaticUtils.getString("configData").isEmpty());
        // 4499 equal bytes in every 10000 give a score just under the threshold, shown as 44.99%.
        BasePhoto base = new BasePhoto(4499, 10000);
        EventBus.getDefault().register(base);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
            click(main, R.id.btn_identify_start);
            takePicture(main);
            waitFor("error panel", () -> main.findViewById(R.id.fv_identify_errorGroup).getVisibility() == View.VISIBLE);
            assertEquals("相似度：44.99%", ((TextView) main.findViewById(R.id.tv_identity_error_rebate)).getText().toString());
            // From the error panel the setting button closes the panel and opens the photo screen
            // to replace the base photo.
            click(main, R.id.btn_identify_setting);
            assertEquals(UserPhotoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
            assertEquals(View.GONE, main.findViewById(R.id.fv_identify_errorGroup).getVisibility());

            base.same = 9;   // 9/20 = 45.00 exactly
            base.of = 20;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));   // the timer asks again
            click(main, R.id.btn_identify_start);
            takePicture(main);
            waitFor("success panel", () -> main.findViewById(R.id.fv_identify_successGroup).getVisibility() == View.VISIBLE);
            // Exactly 45.00% passes, so the threshold is inclusive.
            assertEquals("相似度：45.00%", ((TextView) main.findViewById(R.id.tv_identity_success_rebate)).getText().toString());
        } finally {
            EventBus.getDefault().unregister(base);
        }
    }

    @Test
    public void noPromptWhenContrastIsOff() {
        // With contrast set to N in the unit config, the prompt does not appear even after the 31
        // minutes that fire it in the other tests.
        server.setUnitConfig("contrast", "N");
        MainActivity main = startMain(ACCOUNT);
        waitFor("config", () -> SPStaticUtils.getString("configData").contains("\"contrast\":\"N\""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals(View.GONE, main.findViewById(R.id.fv_identify_group).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Makes the user's base photo share `same` of every `of` bytes (at equal positions) with the
     * picture the camera screen hands on, so the stand-in's score comes out as same/of.
     */
    public static class BasePhoto {
        /**
         * The event handler reads both fields for each picture, so a test can change them between
         * pictures while the subscriber stays registered.
         */
        int same, of;

        BasePhoto(int same, int of) {
            this.same = same;
            this.of = of;
        }

        @Subscribe
        public void on(EventCustomCamera event) throws Exception {
            byte[] taken = Files.readAllBytes(new File(event.path).toPath());
            // k is the block size, the picture length divided by `of` and rounded up: 1000 bytes
            // with `of` 20 gives k 50 and a 1000-byte base, of which the first 450 bytes (same 9)
            // match.
            int k = (taken.length + of - 1) / of;
            byte[] base = new byte[k * of];
            for (int i = 0; i < base.length; i++) {
                // Past the end of the picture the base is padded with zero bytes, so its length is
                // a whole number of blocks; 1001 bytes with `of` 20 gives k 51 and a 1020-byte
                // base.
                byte b = i < taken.length ? taken[i] : 0;
                // The first k*same bytes copy the picture and the rest are inverted; since ~b
                // never equals b, exactly `same` of every `of` bytes match position for position.
                base[i] = i < k * same ? b : (byte) ~b;
            }
            String baseImg = server.userField(ACCOUNT, "baseImg");
            // Only the file name after the last slash of baseImg is used, so the file that the
            // user record already points to is overwritten.
            server.storeFile(baseImg.substring(baseImg.lastIndexOf('/') + 1), base);
        }
    }

    /**
     * Checks that the next started screen is the custom camera opened for identification, builds
     * it, presses the shutter and waits until it finishes.
     */
    private void takePicture(MainActivity main) {
        Intent camera = nextStarted(main);
        assertEquals(CustomCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(EventCustomCamera.TYPE_IDENTIFY, camera.getIntExtra("inType", -1));
        CustomCameraActivity screen = start(CustomCameraActivity.class, camera);
        click(screen, R.id.btn_camera);
        waitFor("picture", screen::isFinishing);
    }

    /**
     * Logs in first so `MainActivity` starts with a user, and grants camera, audio and storage
     * permissions so its permission checks pass.
     */
    private MainActivity startMain(String account) {
        logIn(account, PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(MainActivity.class, null);
    }

    /**
     * Returns the first attached fragment of the given type, and fails the test if there is none.
     */
    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Idles the looper so pending fragment transactions are applied, then requires the given tab's
     * fragment to be the only one of the three that is not hidden; all three stay attached and are
     * shown or hidden.
     */
    private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Class<? extends Fragment> t : new Class[]{HomeFragment.class, NoticeFragment.class, MineFragment.class}) {
            assertEquals(t.getSimpleName(), t != type, fragment(main, t).isHidden());
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads a dot's fill colour from its GradientDrawable background.
     */
    private static int dotColor(ViewGroup indicator, int i) {
        return ((GradientDrawable) indicator.getChildAt(i).getBackground()).getColor().getDefaultColor();
    }
}
