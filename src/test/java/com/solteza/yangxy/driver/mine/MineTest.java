/*
 * Exercises the Mine tab of the driver app and the screens it opens, from a logged-in start,
 * against a local server that records calls, users, files and orders. Most tests log in through
 * openMine, which opens the Mine tab and waits for its user refresh. They then walk on with
 * follow, which starts whatever screen the previous one asked for. The tests cover the service
 * numbers and calls, user details, avatar and base-photo upload, the signature pad, changing the
 * mobile number and password, renewal payment, the agreement and signing out. Toasts, server state
 * and the stored user bean are checked after each step.
 */
package com.solteza.yangxy.driver.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Arrays.asList;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.solteza.yangxy.driver.AppTestBase;
import com.solteza.yangxy.driver.PhotoCamera;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.login.LoginActivity;
import com.solteza.yangxy.driver.buss.part.MainActivity;
import com.solteza.yangxy.driver.buss.part.mine.details.UserPhotoActivity;
import com.solteza.yangxy.driver.buss.part.mine.MineFragment;
import com.solteza.yangxy.driver.buss.part.mine.operating.ModifyMobileActivity;
import com.solteza.yangxy.driver.buss.part.mine.operating.ModifyPasswordActivity;
import com.solteza.yangxy.driver.buss.part.mine.operating.ModifySignatureActivity;
import com.solteza.yangxy.driver.helper.UserHelper;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.lang.reflect.Field;
import java.util.Collections;

/** Mine from a logged-in start, through the screens, against the API stand-in. */
public class MineTest extends AppTestBase {

    /**
     * Grants every permission the Mine screens ask for before each test; single tests revoke one
     * to check the refusal path.
     */
    @Before
    public void userAllowsPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
    }

    @Test
    public void mineTabShowsUserAndDialsThePickedServiceNumber() throws Exception {
        // The tests share this logged-in account; the texts checked are the values the server
        // holds for it.
        MainActivity main = openMine(ACCOUNT);
        assertTrue(texts(main.findViewById(R.id.main_container)).containsAll(
                asList("张三", "杭州顺达运输有限公司", "到期时间：2030-12-31")));
        assertNotNull(((ImageView) main.findViewById(R.id.iv_mine_icon)).getDrawable());
        Object mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        // Reads the fragment's private fields through reflection. The sheet is opened only after
        // both numbers have loaded, because it shows both.
        waitFor("both phone numbers", () -> read(mine, "servicePhoneNumber") != null
                && read(mine, "consultingPhoneNumber") != null);

        click(main, R.id.tv_mine_service);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(texts(sheet.getWindow().getDecorView()).containsAll(asList("400-800-1234", "0571-88886666")));
        // The service line is called straight away, since the permission is granted, and the sheet
        // closes.
        sheet.findViewById(R.id.tv_service_tel).performClick();
        Intent call = nextStarted(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-88886666", call.getDataString());
        assertFalse(sheet.isShowing());

        // without the call permission, a refused request opens the dialer with the number instead
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.tv_mine_service);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_consulting_tel).performClick();
        // Refusing the request must still lead somewhere: the dialer, which needs no permission.
        refuse(main);
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void userDetailsShowTheStoredUser() throws Exception {
        MainActivity main = openMine(ACCOUNT);
        click(main, R.id.tv_mine_userDetails);
        Activity details = follow(main);
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(asList(
                "张三", "13800000001", "330102199001011234", "浙A12345", "杭州顺达运输有限公司")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the stored avatar must be the picked picture
    public void pickedAvatarIsCompressedUploadedAndReloaded() throws Exception {
        MainActivity main = openMine(ACCOUNT);
        // The URL before the pick is kept, so a change in it shows the upload has finished.
        String before = server.userField(ACCOUNT, "url");
        click(main, R.id.iv_mine_icon);
        // The avatar picker is started for a result, so the test reads it from the for-result
        // queue and answers it with the file below.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        File picked = imageFile(Bitmap.CompressFormat.PNG);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor("the avatar upload", () -> !before.equals(server.userField(ACCOUNT, "url")));
        String url = server.userField(ACCOUNT, "url");
        byte[] stored = server.fileBytes(url);
        Bitmap avatar = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // 40 by 30 are the sizes of the picked image, so the upload keeps its size.
        assertEquals(40, avatar.getWidth());
        assertEquals(30, avatar.getHeight());
        // Samples the centre of the 40 by 30 image; a tolerance of 8 per channel leaves room for
        // lossy re-encoding of the colour 200,120,40.
        int pixel = avatar.getPixel(20, 15);
        assertTrue("the picked colour", Math.abs(Color.red(pixel) - 200) < 8 && Math.abs(Color.green(pixel) - 120) < 8
                && Math.abs(Color.blue(pixel) - 40) < 8);
        // Changing the avatar must leave the stored signature file as it was.
        assertTrue("the signature stays", server.userField(ACCOUNT, "sign").endsWith("files/blue.png"));
        // Mine has reloaded the avatar once the server has seen a request for the new file name.
        waitFor("Mine to load the new avatar", () -> server.calls().contains("files/" + Uri.parse(url).getLastPathSegment()));
    }

    @Test
    @Config(shadows = PhotoCamera.class)
    public void firstStartTakesTheBasePhotoThenGoesOnToTheSignature() throws Exception {
        // A second account, which, unlike ACCOUNT, opens the base-photo screen on first start.
        String account = "13800000002";
        logIn(account, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the base photo screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent photoIntent = nextStarted(main);
        // The JUDGE start type marks the first-start path, which goes on to the signature; 0 is
        // the default when the extra is missing.
        assertEquals(UserPhotoActivity.START_TYPE_JUDGE, photoIntent.getIntExtra(UserPhotoActivity.KEY_START_TYPE, 0));
        Activity photo = start(photoIntent);
        click(photo, R.id.btn_photo_change);
        Activity verification = follow(photo);
        // With the camera denied and the request refused, nothing is started; the permission is
        // then granted and the same tap opens the camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(verification, R.id.tv_start);
        refuse(verification);
        assertNull("no camera without its permission", nextStarted(verification));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(verification, R.id.tv_start);
        Activity camera = follow(verification);
        click(camera, R.id.btn_camera);   // PhotoCamera hands the shot over at once

        // An empty baseImg means no upload yet; the file must exist on the server and both the
        // upload and the user update must be called.
        waitFor("the base photo upload", () -> !server.userField(account, "baseImg").isEmpty());
        assertNotNull(server.fileBytes(server.userField(account, "baseImg")));
        assertTrue(server.calls().containsAll(asList("fileUpload", "user/updateUserInfo")));
        waitFor("the signature screen", () -> photo.isFinishing());
        // The local user bean must hold the same base photo path as the server.
        assertEquals(server.userField(account, "baseImg"), UserHelper.getUserBean().baseImg);
        assertTrue(verification.isFinishing());
        // After the photo, the first-start chain opens the signature screen, still with the JUDGE
        // type.
        Intent next = nextStarted(photo);
        assertEquals(ModifySignatureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ModifySignatureActivity.START_TYPE_JUDGE, next.getIntExtra(ModifySignatureActivity.KEY_START_TYPE, 0));
    }

    @Test
    public void drawnSignatureIsUploadedAsPngAndShownInDetails() throws Exception {
        MainActivity main = openMine(ACCOUNT);
        click(main, R.id.tv_mine_signature);
        Activity details = follow(main);
        click(details, R.id.btn_signature_details_modify);
        Activity pad = follow(details);
        // One stroke is enough for the pad to count as drawn.
        draw(pad.findViewById(R.id.painter_view));
        click(pad, R.id.btn_modify_signature_save);

        waitFor("the signature upload", () -> pad.isFinishing());
        String sign = server.userField(ACCOUNT, "sign");
        // A PNG file starts with byte 0x89 followed by "PNG", so bytes 1 to 3 identify the format.
        assertEquals("PNG", new String(server.fileBytes(sign), 1, 3));
        assertEquals(sign, UserHelper.getUserBean().sign);
        assertEquals("保存成功", toast());
        waitFor("details to load it", () -> server.calls().contains("files/" + Uri.parse(sign).getLastPathSegment()));
    }

    @Test
    public void firstStartScreensHoldTheUserUntilDone() throws Exception {
        logIn(ACCOUNT, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserPhotoActivity.startActivity(main, UserPhotoActivity.START_TYPE_JUDGE);
        Activity photo = follow(main);
        // Back on the first-start photo screen leaves the app: it finishes and opens Login with
        // exactly NEW_TASK and CLEAR_TASK.
        photo.onBackPressed();
        assertTrue(photo.isFinishing());
        Intent login = nextStarted(photo);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());

        ModifySignatureActivity.startActivity(main, ModifySignatureActivity.START_TYPE_JUDGE);
        Activity pad = follow(main);
        // On the first-start signature pad, neither system back nor the toolbar arrow closes the
        // screen; only a saved signature does.
        pad.onBackPressed();
        click(pad, R.id.iv_toolbar_back);
        assertFalse("no way back", pad.isFinishing());
        draw(pad.findViewById(R.id.painter_view));
        click(pad, R.id.btn_modify_signature_save);
        waitFor("the signature upload", () -> pad.isFinishing());
        assertEquals("设置成功", toast());
        // Finishing first start selects the third tab, index 2, of the main screen.
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.commonTabLayout)).getCurrentTab());
    }

    @Test
    public void emptyOrClearedSignaturePadIsRefused() throws Exception {
        logIn(ACCOUNT, PASSWORD);
        Activity pad = Robolectric.buildActivity(ModifySignatureActivity.class).setup().get();
        click(pad, R.id.btn_modify_signature_save);
        assertEquals("请绘制签名", toast());
        draw(pad.findViewById(R.id.painter_view));
        click(pad, R.id.btn_modify_signature_clear);
        // Clears the first refusal toast, so the next assertion can only pass if the save after
        // clearing shows a toast again.
        ShadowToast.reset();
        click(pad, R.id.btn_modify_signature_save);
        assertEquals("请绘制签名", toast());
        // Neither refused save may upload, and the pad stays open.
        assertFalse(server.calls().contains("user/upload"));
        assertFalse(pad.isFinishing());
    }

    @Test
    public void modifyMobileSavesTheNewNumber() throws Exception {
        MainActivity main = openMine(ACCOUNT);
        click(main, R.id.tv_mine_modifyMobile);
        Activity modify = follow(main);
        // The modify screen shows the current number before the change.
        assertTrue(texts(modify.getWindow().getDecorView()).contains("13800000001"));
        type(modify, R.id.ev_modify_newMobile, "13900000009");
        click(modify, R.id.btn_modify_mobile_save);
        waitFor("the change", () -> modify.isFinishing());
        assertEquals("13900000009", server.userField(ACCOUNT, "phone"));
        // Both the server and the local user bean must hold the new number.
        assertEquals("13900000009", UserHelper.getUserBean().phone);
        assertEquals("修改手机号成功", toast());
    }

    @Test
    public void modifyMobileRefusesAnEmptyOrTakenNumber() throws Exception {
        logIn(ACCOUNT, PASSWORD);
        Activity modify = Robolectric.buildActivity(ModifyMobileActivity.class).setup().get();
        // A number of spaces only counts as empty.
        type(modify, R.id.ev_modify_newMobile, "  ");
        click(modify, R.id.btn_modify_mobile_save);
        assertEquals("请输入手机号", toast());
        // This number belongs to the other test account, so the server refuses it, and neither the
        // server nor the local user changes.
        type(modify, R.id.ev_modify_newMobile, "13800000002");
        click(modify, R.id.btn_modify_mobile_save);
        waitFor("the server's refusal", () -> toast().contains("该手机号已被使用"));
        assertFalse(modify.isFinishing());
        assertEquals("13800000001", server.userField(ACCOUNT, "phone"));
        assertEquals("13800000001", UserHelper.getUserBean().phone);
    }

    @Test
    public void modifyPasswordChecksTheOldOneOnTheServer() throws Exception {
        MainActivity main = openMine(ACCOUNT);
        click(main, R.id.tv_mine_modifyPassword);
        Activity modify = follow(main);
        type(modify, R.id.ev_modify_originalPassword, PASSWORD);
        type(modify, R.id.ev_modify_newPassword, "abc12345");
        type(modify, R.id.ev_modify_confirmPassword, "abc12345");
        click(modify, R.id.btn_modify_password_save);
        waitFor("the change", () -> modify.isFinishing());
        // The server's stored password is read back to prove the change was made there.
        assertEquals("abc12345", server.user(ACCOUNT).get("pwd").getAsString());
        assertEquals("修改密码成功", toast());
    }

    @Test
    public void passwordRulesStopTheChangeBeforeOrAtTheServer() throws Exception {
        logIn(ACCOUNT, PASSWORD);
        Activity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // The empty-field and mismatch checks each show a toast, in the order the screen checks
        // them.
        assertEquals("请输入旧密码", savePassword(modify, "", "abc12345", "abc12345"));
        assertEquals("请输入新密码", savePassword(modify, PASSWORD, "", ""));
        assertEquals("请再次输入新密码", savePassword(modify, PASSWORD, "abc12345", ""));
        assertEquals("两次输入的密码不一致", savePassword(modify, PASSWORD, "abc12345", "abc12346"));
        assertNull(savePassword(modify, "12345", "abc12345", "abc12345"));           // old too short
        assertNull(savePassword(modify, PASSWORD, "abc12", "abc12"));                  // new too short
        assertNull(savePassword(modify, PASSWORD, "a234567890123456X", "a234567890123456X")); // 17
        assertFalse(server.calls().contains("user/updateUserPwd"));

        // A well-formed but wrong old password reaches the server, which refuses it, and the
        // stored password stays the same.
        savePassword(modify, "654321", "abc12345", "abc12345");
        waitFor("the server's refusal", () -> String.valueOf(toast()).contains("原密码错误"));
        assertFalse(modify.isFinishing());
        assertEquals(PASSWORD, server.user(ACCOUNT).get("pwd").getAsString());
    }

    @Test
    @Config(qualifiers = "h640dp") // all three prices on screen below the bar
    public void renewPaysTheChosenMonthsAndClosesOnlyWhenPaid() throws Exception {
        MainActivity main = openMine(ACCOUNT);
        click(main, R.id.iv_mine_renew);
        Activity renew = follow(main);
        RecyclerView list = renew.findViewById(R.id.recycler_renew_type);
        // The 12-month price appears last, so its text shows the whole list has loaded.
        waitFor("the company's prices", () -> texts(list).contains("￥280.00"));
        assertTrue(texts(renew.getWindow().getDecorView()).containsAll(asList(
                "到期时间：2030-12-31", "3个月", "￥80.00", "6个月", "￥150.00", "12个月")));
        // The third row is 12 months, which the order below must carry with its amount of 280.00.
        list.getChildAt(2).performClick();
        click(renew, R.id.btn_renew);
        waitFor("the renewal order", () -> server.state().getAsJsonArray("orders").size() == 1);
        JsonObject order = server.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(12, order.get("month").getAsInt());
        assertEquals("280.00", order.get("amount").getAsString());
        // WeChat is missing here, so the order exists but is unpaid and Renew stays open.
        waitFor("WeChat to be missing", () -> "请先安装微信客户端".equals(toast()));
        assertFalse("unpaid: Renew stays", renew.isFinishing());

        server.completePayment(order.get("orderId").getAsString()); // WeChat's notice to the server
        payResponse(BaseResp.ErrCode.ERR_OK);
        // Renew closes only after the server has marked the order paid and WeChat answers OK.
        assertTrue(renew.isFinishing());
        // Twelve months moves the expiry shown on Mine forward by one year.
        waitFor("Mine to show the new expiry", () -> texts(main.findViewById(R.id.main_container)).contains("到期时间：2031-12-31"));
    }

    @Test
    public void agreementShowsTheAgreementText() throws Exception {
        MainActivity main = openMine(ACCOUNT);
        click(main, R.id.tv_mine_agreement);
        Activity agreement = follow(main);
        WebView web = agreement.findViewById(R.id.webView);
        // The agreement is loaded as HTML data, so the test reads the last loadDataWithBaseURL
        // call.
        waitFor("the agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("使用须知"));
    }

    @Test
    public void signOutAsksFirstThenReturnsToLogin() throws Exception {
        MainActivity main = openMine(ACCOUNT);
        click(main, R.id.btn_mine_signOut);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("是否确定要退出登录?"));
        float dp = main.getResources().getDisplayMetrics().density;
        View left = prompt.findViewById(R.id.prompt_tv_leftbtn), right = prompt.findViewById(R.id.prompt_tv_rigftbtn);
        // The content width must be at least 280dp, and the two buttons within a pixel of each
        // other and wider than 100dp.
        assertTrue("dialog at its 280dp", prompt.findViewById(R.id.prompt_tv_content).getWidth() >= 280 * dp);
        assertTrue("buttons of equal, readable width", Math.abs(left.getWidth() - right.getWidth()) <= 1 && left.getWidth() > 100 * dp);
        // The left button cancels: the dialog closes and the user stays logged in.
        prompt.findViewById(R.id.prompt_tv_leftbtn).performClick();
        waitFor("cancel", () -> !prompt.isShowing());
        assertTrue(UserHelper.isLogin());
        assertFalse(main.isFinishing());

        click(main, R.id.btn_mine_signOut);
        // The right button signs out: Main closes, Login opens, and the login flag, the user bean
        // and the stored login cookies are all cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_tv_rigftbtn).performClick();
        waitFor("login", () -> main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertFalse(UserHelper.isLogin());
        assertNull(UserHelper.getUserBean());
        assertTrue(SPStaticUtils.getStringSet("LoginCookie", Collections.emptySet()).isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, starts MainActivity and taps the Mine tab, as a user does. */
    /** Answers the activity's last permission request with a refusal, as the system's dialog does. */
    private static void refuse(Activity activity) {
        // Under Robolectric a permission request shows up as a started activity with this action.
        // Taking it here keeps the next nextStarted call for the real next screen. Every requested
        // permission is then answered as denied, and the looper is idled so the refusal handling
        // runs.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(activity).getAction());
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        int[] refused = new int[ask.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in, builds MainActivity and taps the third tab. The first child of the tab layout holds
     * the tab views, and index 2 is Mine. The test treats a second getUserInfo call as Mine's own
     * refresh and returns only after it.
     */
    private static MainActivity openMine(String account) {
        logIn(account, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        waitFor("Mine's user refresh", () -> Collections.frequency(server.calls(), "user/getUserInfo") >= 2);
        return main;
    }

    /**
     * Builds and runs the activity class named in the intent's component, passing the intent so
     * its extras reach the screen. It throws if no such class exists.
     */
    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen the given one asked for. */
    private static Activity follow(Activity from) throws Exception {
        // Fails with a message when the given screen started nothing, instead of failing later on
        // a null intent.
        Intent intent = nextStarted(from);
        assertNotNull("no screen started", intent);
        return start(intent);
    }

    /**
     * Resets toasts first, so the return is the toast from this save only, or null if none was
     * shown. Then it types all three fields and presses save.
     */
    private static String savePassword(Activity modify, String old, String pwd, String confirm) {
        ShadowToast.reset();
        type(modify, R.id.ev_modify_originalPassword, old);
        type(modify, R.id.ev_modify_newPassword, pwd);
        type(modify, R.id.ev_modify_confirmPassword, confirm);
        click(modify, R.id.btn_modify_password_save);
        return toast();
    }

    /**
     * Sends down, move and up events sharing one down time, 10 ms apart, from (20,20) to (100,80):
     * one stroke across the pad.
     */
    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 80, 0));
    }

    /**
     * Encodes a 40 by 30 bitmap of one colour, 200,120,40, at quality 90 in the given format.
     */
    private static byte[] image(Bitmap.CompressFormat format) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }

    /**
     * Writes the encoded image to picked.png in the app cache; the name stays the same whatever
     * format is passed.
     */
    private static File imageFile(Bitmap.CompressFormat format) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(file.toPath(), image(format));
        return file;
    }

    /**
     * Looks for the field on the object's class and then on each superclass, returning the first
     * match. It fails with an AssertionError when the field cannot be read or no class declares
     * it.
     */
    private static Object read(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
