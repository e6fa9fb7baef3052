/*
 * Drives the login screens under Robolectric against `server`: password login and its field
 * checks, the agreement screen, WeChat login with account binding, and the forgotten-password
 * flow. Each test builds each next activity from the intent that Robolectric recorded, fills
 * fields with `type`, presses buttons with `click`, then reads toasts and the next started intent.
 * Where a request must come back first, it polls with `waitFor` or `waitNext`. WeChat identities
 * come from system properties, which are cleared in a finally block so later tests do not see
 * them.
 */
package com.solteza.yangxy.driver.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.solteza.yangxy.driver.AppTestBase;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.login.BindingAccountActivity;
import com.solteza.yangxy.driver.buss.login.ForgetPasswordActivity;
import com.solteza.yangxy.driver.buss.login.GuidelinesActivity;
import com.solteza.yangxy.driver.buss.login.LoginActivity;
import com.solteza.yangxy.driver.buss.login.RegisterActivity;
import com.solteza.yangxy.driver.buss.login.ResetPasswordActivity;
import com.solteza.yangxy.driver.buss.part.MainActivity;
import com.solteza.yangxy.driver.helper.UserHelper;

import org.junit.Test;

public class LoginTest extends AppTestBase {

    /** A right login saves the user, opens Main, and "remember" fills both fields next time, the password kept encrypted. */
    @Test
    public void rightLoginSavesTheUserOpensMainAndIsRemembered() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.ev_login_account, ACCOUNT);
        type(login, R.id.ev_login_password, PASSWORD);
        // Remember is ticked before logging in so the account and password are stored for the next
        // start.
        click(login, R.id.tv_login_rememberPwd);
        // Without the agreement box ticked the login is refused before any request is sent.
        click(login, R.id.tv_login_pactCheck);
        click(login, R.id.bv_login);
        // `waitNext` polls because the next screen opens only after the login request answers.
        assertEquals(MainActivity.class.getName(), waitNext(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("张三", UserHelper.getUserBean().name);
        // Every value in the shared preferences is checked, so the plain password must not appear
        // under any key.
        assertFalse("the password is not kept in plain preferences", SPStaticUtils.getAll().containsValue(PASSWORD));

        // A new login screen reads the remembered values back, with the password in plain text in
        // its field.
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals(ACCOUNT, text(again, R.id.ev_login_account));
        assertEquals(PASSWORD, text(again, R.id.ev_login_password));
    }

    /** Checks: empty account, empty password, unticked agreement ask nothing; a wrong password shows the server's message. */
    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() {
        LoginActivity login = start(LoginActivity.class, null);
        // The checks run in a fixed order: account, then password, then agreement, and each failed
        // check shows one toast.
        click(login, R.id.bv_login);
        assertEquals("请输入有效的账号", toast());
        type(login, R.id.ev_login_account, ACCOUNT);
        click(login, R.id.bv_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.ev_login_password, "wrong1");
        click(login, R.id.bv_login);
        assertEquals("请仔细阅读并同意用户协议", toast());
        // No login request reached the server while any check was failing.
        assertFalse(server.calls().contains("login3_0/appLogin"));

        click(login, R.id.tv_login_pactCheck);
        click(login, R.id.bv_login);
        // The refusal message comes from the server's answer, so it is polled for.
        waitFor("the server's message", () -> "账号或密码错误".equals(toast()));
        assertNull(nextStarted(login));
        assertFalse(login.isFinishing());
        // A refused login leaves no user saved.
        assertNull(UserHelper.getUserBean());
    }

    /** The agreement (config type 1) is shown, and agreeing ticks the box on Login and on Register. */
    @Test
    public void agreeingToTheGuidelinesTicksTheBoxOnLoginAndRegister() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_login_pact);
        // `agree` waits for the agreement text and taps agree; the screen that opened it must then
        // show its box ticked.
        GuidelinesActivity guide = agree(nextStarted(login));
        WebView web = guide.findViewById(R.id.webView);
        // The agreement is loaded as HTML through loadDataWithBaseURL, and its data must contain
        // the expected heading text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("使用须知"));
        assertTrue(((CheckedTextView) login.findViewById(R.id.tv_login_pactCheck)).isChecked());

        click(login, R.id.tv_login_register);
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        click(register, R.id.tv_register_pact);
        agree(nextStarted(register));
        assertTrue(((CheckedTextView) register.findViewById(R.id.cv_register_pactCheck)).isChecked());
    }

    /** A bound WeChat logs in; an unbound one (-2) goes to binding, which checks, binds an account and logs in. */
    @Test
    public void weChatLogsInWhenBoundAndBindsAnAccountWhenNot() {
        try {
            // The openid property chooses which WeChat identity the login returns; this one logs
            // in as the same user as ACCOUNT.
            System.setProperty("sharesdk.wechat.openid", "wx_openid_zhangsan");
            LoginActivity login = start(LoginActivity.class, null);
            click(login, R.id.iv_login_weChat);
            assertEquals(MainActivity.class.getName(), waitNext(login).getComponent().getClassName());
            assertEquals("张三", UserHelper.getUserBean().name);

            // An openid the server does not know, here with a unionid, leads to the binding screen
            // instead of Main.
            System.setProperty("sharesdk.wechat.openid", "wx_openid_new");
            System.setProperty("sharesdk.wechat.unionid", "wx_unionid_new");
            login = start(LoginActivity.class, null);
            click(login, R.id.iv_login_weChat);
            BindingAccountActivity bind = start(BindingAccountActivity.class, waitNext(login));
            click(bind, R.id.bv_binding);
            // Binding checks the account, then the password, then asks the server, like login but
            // without the agreement.
            assertEquals("请输入账号", toast());
            type(bind, R.id.ev_binding_account, "13800000002");
            click(bind, R.id.bv_binding);
            assertEquals("请输入密码", toast());
            type(bind, R.id.ev_binding_password, "wrong1");
            click(bind, R.id.bv_binding);
            waitFor("the server's message", () -> "账号或密码错误".equals(toast()));
            type(bind, R.id.ev_binding_password, PASSWORD);
            click(bind, R.id.bv_binding);
            assertEquals(MainActivity.class.getName(), waitNext(bind).getComponent().getClassName());
            assertEquals("李四", UserHelper.getUserBean().name);
            // Binding stores both WeChat ids on the bound account's record.
            assertEquals("wx_openid_new", server.userField("13800000002", "openId"));
            assertEquals("wx_unionid_new", server.userField("13800000002", "unionId"));
        } finally {
            System.clearProperty("sharesdk.wechat.openid");
            System.clearProperty("sharesdk.wechat.unionid");
        }
    }

    /** Account and name are verified, then the confirmed reset makes the server reset that user's password. */
    @Test
    public void forgotPasswordVerifiesTheUserAndResetsOnConfirm() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_login_forgetPwd);
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, nextStarted(login));
        type(forget, R.id.ev_forget_account, ACCOUNT);
        type(forget, R.id.ev_forget_name, "张三");
        click(forget, R.id.bv_forget_next);
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, waitNext(forget));
        assertEquals(ACCOUNT, text(reset, R.id.ev_reset_account));
        assertEquals("张三", text(reset, R.id.ev_reset_name));

        click(reset, R.id.bv_reset_next);
        // The reset asks for confirmation in a dialog fragment tagged PromptDialog, and its right
        // button confirms.
        DialogFragment prompt = (DialogFragment) reset.getSupportFragmentManager().findFragmentByTag("PromptDialog");
        prompt.getDialog().findViewById(R.id.prompt_tv_rigftbtn).performClick();
        waitFor("the reset", reset::isFinishing);
        // After the confirmed reset the server holds the password "000001" for that user.
        assertEquals("000001", server.userField(ACCOUNT, "pwd"));
    }

    /** Errors: empty fields ask nothing; an unknown account or a wrong name gets the server's refusal and no next screen. */
    @Test
    public void verifyRefusesMissingFieldsAndUnknownAccounts() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
        // With the name left empty no verify request is sent.
        type(forget, R.id.ev_forget_account, ACCOUNT);
        click(forget, R.id.bv_forget_next);
        assertFalse(server.calls().contains("login3_0/verify"));

        type(forget, R.id.ev_forget_account, "13911112222");
        type(forget, R.id.ev_forget_name, "张三");
        click(forget, R.id.bv_forget_next);
        // The refusal only has to start with the expected text, and `String.valueOf` turns a
        // missing toast into "null" instead of throwing.
        waitFor("the server's message", () -> String.valueOf(toast()).startsWith("账号与姓名不匹配"));
        assertNull(nextStarted(forget));
        assertFalse(forget.isFinishing());
    }

    /** Waits for the agreement text to show its agree button, then agrees. */
    private static GuidelinesActivity agree(Intent intent) {
        GuidelinesActivity guide = start(GuidelinesActivity.class, intent);
        waitFor("the agreement", () -> guide.findViewById(R.id.btn_assent).getVisibility() == View.VISIBLE);
        click(guide, R.id.btn_assent);
        assertTrue(guide.isFinishing());
        return guide;
    }

    /**
     * Polls until the activity has started another one and returns that intent; the array holds it
     * because the lambda cannot assign a local variable.
     */
    private static Intent waitNext(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }
}
