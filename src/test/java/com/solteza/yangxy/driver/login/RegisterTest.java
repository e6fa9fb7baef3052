/*
 * Drives the driver-app sign-up screen end to end through real taps, dialogs and the main looper,
 * with a local test server that records calls, users and orders. Each test starts at Register, or
 * reaches it from Login or WeChat binding. It then checks one outcome: registering with an invite
 * code, paying through WeChat, or being stopped by form checks and wrong codes. The private
 * helpers fill the form, open the invite dialog, click inside dialogs and force a RecyclerView
 * layout. Clicks are followed by idling the main looper, so posted work has run before each
 * assertion.
 */
package com.solteza.yangxy.driver.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeto.frame.Resource;
import com.google.gson.JsonObject;
import com.solteza.yangxy.driver.AppTestBase;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.login.BindingAccountActivity;
import com.solteza.yangxy.driver.buss.login.LoginActivity;
import com.solteza.yangxy.driver.buss.login.LoginViewModel;
import com.solteza.yangxy.driver.buss.login.RegisterActivity;
import com.solteza.yangxy.driver.widget.PaymentInputView;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class RegisterTest extends AppTestBase {
    /**
     * Phone number used for the account each test registers; later steps read that user back from
     * the server by this key.
     */
    private static final String PHONE = "13900000009";

    /** SMS code and its 60 s countdown, company search, invite code → an active account that logs in. */
    @Test
    public void registersWithAnInviteCodeAndTheNewAccountLogsIn() {
        // Login is the entry point here, so the test also checks that its register link opens
        // RegisterActivity.
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_login_register);
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        // Running pending main-looper work lets the layout pass finish, so the back arrow has a
        // real height to measure.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected height is 48dp converted to pixels: at density 2.0 that is 96px, and the
        // 0.5 tolerance absorbs rounding.
        assertEquals("the back arrow keeps its 48dp below the status bar's margin",
                48 * register.getResources().getDisplayMetrics().density,
                register.findViewById(R.id.iv_toolbar_back).getHeight(), 0.5f);
        fillForm(register, PHONE);
        TextView send = register.findViewById(R.id.tv_register_queryCode);
        // Two seconds into the 60-second countdown the label starts with 5, because fillForm has
        // already asked for the code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(send.getText().toString().matches("5\\d\tS"));
        // Another 60 seconds makes 62 in all, past the countdown, so the button must be enabled
        // again with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        enterInvite(register, "a8k2");
        // Closing Register is the only sign of success on the device; the server's status field
        // then confirms the account.
        waitFor("register to close", register::isFinishing);
        // Status "1" here, against "0" for the unpaid account in the payment test, marks the
        // account as active.
        assertEquals("1", server.userField(PHONE, "status"));
        // Logging in with the form's password proves the server stored the credentials the form
        // sent.
        assertEquals(Resource.SUCCESS, await(new LoginViewModel().login(PHONE, "abc123")).getStatus());
    }

    /** No invite code → the company's prices → register → WeChat pay: unpaid keeps Register open, paid closes it. */
    @Test
    public void paysForTheChosenMonthsAndClosesOnlyWhenWeChatAnswersPaid() {
        RegisterActivity register = start(RegisterActivity.class, null);
        fillForm(register, PHONE);
        click(register, R.id.btn_register);
        Dialog invite = ShadowDialog.getLatestDialog();
        // Choosing the no-invite path is what leads to the price dialog instead of registering at
        // once.
        clickIn(invite, R.id.tv_invite_nought);
        // the price request's "Loading..." dialog comes first: wait for the price dialog itself
        waitFor("the prices", () -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_opening_money) != null);
        Dialog prices = ShadowDialog.getLatestDialog();
        // Rows exist only after a measure and layout pass, so the list is laid out before its
        // children are counted.
        RecyclerView rows = layOut(prices.findViewById(R.id.recycler_opening_money));
        assertEquals(3, rows.getChildCount());
        // Each row reads months, price and a second, higher amount; the first and third rows pin
        // the order of the list.
        assertEquals("[3个月, 55.00, 60.00]", texts(rows.getChildAt(0)).toString());
        assertEquals("[12个月, 188.00, 240.00]", texts(rows.getChildAt(2)).toString());
        // Paying with no row selected must be refused with a toast and send no order.
        clickIn(prices, R.id.btn_opening_pay);
        assertEquals("请选择学习时间", toast());

        rows.getChildAt(1).performClick();
        clickIn(prices, R.id.btn_opening_pay);
        // WeChat is not installed here, so this toast is the point where the pay request would
        // leave the app.
        waitFor("WeChat pay", () -> "请先安装微信客户端".equals(toast()));
        assertFalse(register.isFinishing());
        // The order is already on the server before any payment, with the chosen months and
        // amount, and still unpaid.
        JsonObject order = server.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(6, order.get("month").getAsInt());
        assertEquals("100.00", order.get("amount").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals("0", server.userField(PHONE, "status"));

        // Only a successful WeChat pay response closes Register; the earlier unpaid state kept it
        // open.
        payResponse(BaseResp.ErrCode.ERR_OK);
        assertTrue(register.isFinishing());
    }

    /** A cancelled or failed WeChat pay is only reported: Register stays open. */
    @Test
    public void cancelledOrFailedWeChatPayKeepsRegisterOpen() {
        RegisterActivity register = start(RegisterActivity.class, null);
        // No form is filled: the pay-response handling alone decides the toast and whether the
        // screen closes.
        payResponse(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付已取消", toast());
        payResponse(BaseResp.ErrCode.ERR_COMM);
        assertEquals("支付失败", toast());
        assertFalse(register.isFinishing());
    }

    /** An unbound WeChat goes on from binding to Register; the new account keeps the openId. */
    @Test
    public void unboundWeChatRegistersAnAccountThatKeepsTheOpenId() {
        try {
            // Sets the WeChat openId that the login flow reads from a system property. The finally
            // block clears it so later tests do not pick it up.
            System.setProperty("sharesdk.wechat.openid", "wx_openid_new");
            LoginActivity login = start(LoginActivity.class, null);
            click(login, R.id.iv_login_weChat);
            Intent[] next = new Intent[1];
            // The one-slot array lets the lambda keep the intent it found, because a lambda can
            // only capture effectively final locals.
            waitFor("binding", () -> (next[0] = nextStarted(login)) != null);
            BindingAccountActivity bind = start(BindingAccountActivity.class, next[0]);
            click(bind, R.id.tv_binding_register);
            RegisterActivity register = start(RegisterActivity.class, nextStarted(bind));
            fillForm(register, PHONE);
            // This code is upper case, while the first test used lower case; both register.
            enterInvite(register, "A8K2");
            waitFor("register to close", register::isFinishing);
            assertEquals("wx_openid_new", server.userField(PHONE, "openId"));
            // Logging in by openId alone proves the new account is linked to that WeChat identity.
            assertEquals(Resource.SUCCESS, await(new LoginViewModel().weCatLogin("wx_openid_new", "")).getStatus());
        } finally {
            System.clearProperty("sharesdk.wechat.openid");
        }
    }

    /** Checks: the form stops at the first missing or wrong field, the search needs a name and a picked hit; nothing is sent. */
    @Test
    public void formChecksStopAtTheFirstProblemBeforeAnyRequest() {
        // Each expect presses register and reads the newest toast, so filling one field uncovers
        // the next check in the order the screen applies them.
        RegisterActivity r = start(RegisterActivity.class, null);
        expect(r, "请仔细阅读并同意用户协议");
        click(r, R.id.cv_register_pactCheck);
        expect(r, "请输入姓名");
        type(r, R.id.ev_register_name, "王五");
        expect(r, "请输入身份证号");
        // 17 characters get past the empty check but fail the format check; the 18-character value
        // below passes.
        type(r, R.id.ev_register_peopleNumber, "33010219900101123");
        expect(r, "请输入正确格式的身份证号");
        type(r, R.id.ev_register_peopleNumber, "330102199001011239");
        expect(r, "请输入车牌号");
        type(r, R.id.ev_register_plateNumber, "浙A00001");
        expect(r, "请输入手机号");
        // Ten digits are one short of a valid mobile number, so the format check refuses it.
        type(r, R.id.ev_register_mobile, "1390000000");
        expect(r, "请输入正确格式的手机号");
        click(r, R.id.tv_register_queryCode);
        type(r, R.id.ev_register_mobile, PHONE);
        type(r, R.id.ev_register_password, "abc123");
        expect(r, "请输入密码");
        type(r, R.id.ev_register_confirm_password, "abc124");
        // The missing SMS code is reported before the two passwords are compared, even though they
        // differ at this point.
        expect(r, "请输入验证码");
        type(r, R.id.ev_register_code, "123456");
        expect(r, "两次输入的密码不一致");
        type(r, R.id.ev_register_confirm_password, "abc123");
        expect(r, "请选择企业");

        // Searching with an empty name is refused locally, before any company request.
        click(r, R.id.tv_register_business);
        Dialog search = ShadowDialog.getLatestDialog();
        clickIn(search, R.id.iv_company_search);
        assertEquals("请输入企业名称", toast());
        // a company picked from an earlier search is not kept once another search replaces the list
        ((TextView) search.findViewById(R.id.ev_company_search)).setText("安吉");
        clickIn(search, R.id.iv_company_search);
        RecyclerView list = search.findViewById(R.id.recycler_company);
        waitFor("the companies", () -> list.getAdapter().getItemCount() == 1);
        // Picks the only hit of the first search; the next search returns none, and saving must
        // still fail.
        layOut(list).getChildAt(0).performClick();
        ((TextView) search.findViewById(R.id.ev_company_search)).setText("上海");
        clickIn(search, R.id.iv_company_search);
        waitFor("no company", () -> "没有您输入的公司".equals(toast()));
        clickIn(search, R.id.tv_company_save);
        assertEquals("请选择您的企业", toast());
        // None of the checks above may reach the server: no SMS request and no call under the
        // login3_0 path.
        assertFalse(server.calls().contains("user/sendSms"));
        assertTrue(server.calls().stream().noneMatch(c -> c.startsWith("login3_0/")));
    }

    /** Errors: a short invite code is refused by the dialog, which stays open; a wrong invite or SMS code by the server. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the code's squares must show
    public void wrongInviteOrSmsCodeIsRefusedAndNoAccountIsMade() {
        RegisterActivity register = start(RegisterActivity.class, null);
        fillForm(register, PHONE);
        enterInvite(register, "A8K");
        assertEquals("验证码输入有误", toast());
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite.isShowing());
        // four squares, each centred in its character's cell: the first one's left border is grey
        PaymentInputView code = invite.findViewById(R.id.paymentView);
        // Renders the code view into a bitmap so the test checks real pixels; this needs the
        // native graphics mode set above.
        Bitmap shot = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        code.draw(new Canvas(shot));
        // Each of the four cells is width/4 wide and the square is 40px narrower. For a 400px
        // view, side is 60, and the probe at x 20, y 30 hits the first square's left border
        // halfway down.
        int side = code.getWidth() / 4 - 40;
        // 0x99 red, give or take 24, is the grey of that border. The dialog is then closed by hand
        // so the next enterInvite opens a fresh one.
        assertEquals(0x99, Color.red(shot.getPixel(20, side / 2)), 24);
        invite.dismiss();
        assertFalse(server.calls().contains("login3_0/shareCodeRegister"));

        // A four-character code that the server rejects gives its own toast, not the local length
        // message.
        enterInvite(register, "B9Z3");
        waitFor("wrong invite code", () -> String.valueOf(toast()).startsWith("邀请码错误"));
        // Appending a digit to the issued SMS code makes it wrong while the invite code is right,
        // so only the SMS error can come back.
        type(register, R.id.ev_register_code, server.smsCode(PHONE) + "9");
        enterInvite(register, "A8K2");
        waitFor("wrong SMS code", () -> String.valueOf(toast()).startsWith("短信验证码错误"));
        assertFalse(register.isFinishing());
        // After both server refusals, no user exists for the phone and Register is still open.
        assertNull(server.user(PHONE));
    }

    /** SMS code, 杭州安吉客运 picked in the search dialog, the fields, the agreement ticked. */
    private static void fillForm(RegisterActivity r, String phone) {
        // The mobile number is typed first because the code request needs it.
        type(r, R.id.ev_register_mobile, phone);
        click(r, R.id.tv_register_queryCode);
        waitFor("the SMS code", () -> "获取验证码成功".equals(toast()));
        // The send button stays disabled while its countdown runs.
        assertFalse(r.findViewById(R.id.tv_register_queryCode).isEnabled());

        click(r, R.id.tv_register_business);
        Dialog search = ShadowDialog.getLatestDialog();
        // The search dialog shows a company contact number before any search.
        assertEquals("0571-88886666", ((TextView) search.findViewById(R.id.tv_company_call)).getText().toString());
        ((TextView) search.findViewById(R.id.ev_company_search)).setText("安吉");
        clickIn(search, R.id.iv_company_search);
        RecyclerView list = search.findViewById(R.id.recycler_company);
        // The adapter is filled only when the search answer arrives, so the test waits for exactly
        // one hit before laying the list out and tapping it.
        waitFor("the companies", () -> list.getAdapter().getItemCount() == 1);
        layOut(list).getChildAt(0).performClick();
        clickIn(search, R.id.tv_company_save);
        // Saving a picked company closes the dialog and copies the full company name into the
        // form.
        assertFalse(search.isShowing());
        assertEquals("杭州安吉客运有限公司", ((TextView) r.findViewById(R.id.tv_register_business)).getText().toString());

        type(r, R.id.ev_register_name, "王五");
        type(r, R.id.ev_register_peopleNumber, "330102199001011239");
        type(r, R.id.ev_register_plateNumber, "浙A00001");
        type(r, R.id.ev_register_code, server.smsCode(phone));
        type(r, R.id.ev_register_password, "abc123");
        type(r, R.id.ev_register_confirm_password, "abc123");
        // The agreement is ticked last, after every field is filled.
        click(r, R.id.cv_register_pactCheck);
    }

    /**
     * Presses register to open the invite-code dialog, types the code into its input and presses
     * save. The form must already pass its checks, or no dialog opens.
     */
    private static void enterInvite(RegisterActivity r, String code) {
        click(r, R.id.btn_register);
        Dialog invite = ShadowDialog.getLatestDialog();
        ((TextView) invite.findViewById(R.id.paymentView)).setText(code);
        clickIn(invite, R.id.tv_invite_save);
    }

    /**
     * Presses register and asserts that the newest toast is the given message. This only fits when
     * a check refuses the form.
     */
    private static void expect(RegisterActivity r, String message) {
        click(r, R.id.btn_register);
        assertEquals(message, toast());
    }

    /**
     * The assertion fails if the view has no click handler, since performClick then returns false.
     * Idling the looper runs whatever the click posted.
     */
    private static void clickIn(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures the list at exactly 3000 by 2000 px and lays it out at that size, so all rows are
     * created. Without this, getChildCount stays 0 in a test.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 2000);
        return list;
    }
}
