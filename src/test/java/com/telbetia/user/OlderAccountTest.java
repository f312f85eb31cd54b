/*
 * Exercises the account screens against a stub server through the shared app driver: splash,
 * password login, third-party login with binding or registration, SMS registration, password reset
 * and change, logout, and login from a guarded tab. Tests type into views, click, and let the
 * driver idle and follow started activities. They then check three things: toasts, the user id
 * kept in preferences, and whether the server accepts a password afterwards. The third-party
 * accounts come from a static map on the share API stub, which each test fills before use and
 * teardown clears. No sign-in happens in setup, so each test starts with no stored user.
 */
package com.telbetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.StubCalls;
import com.telbetia.hxsg.BiuEaseHelper;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.BindAccountActivity;
import com.telbetia.user.activity.FindPwdActivity;
import com.telbetia.user.activity.LoginActivity;
import com.telbetia.user.activity.MainActivity;
import com.telbetia.user.activity.RegisterActivity;
import com.telbetia.user.activity.RegisterNowActivity;
import com.telbetia.user.activity.RevisePwdActivity;
import com.telbetia.user.activity.SettingActivity;
import com.telbetia.user.activity.SplashActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Jobs: splash, log in by password, by QQ/WeChat, register, forgotten and changed password, log out. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountTest {
    private AppDriver app;
    private Context context;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The signed-in accounts map is static, so clearing it keeps one test's QQ or WeChat
        // account from reaching the next test.
        UMShareAPI.signedIn.clear();
        app.stop();
    }

    private void type(int id, String text) {
        ((EditText) app.activity.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so any request it starts and any toast or activity start it causes are
     * done before the test checks them.
     */
    private void click(int id) {
        app.activity.findViewById(id).performClick();
        app.idle();
    }

    /**
     * The signum 1 makes BigInteger read the 16 digest bytes as a positive number. The %032x
     * format then pads with leading zeros. Without the padding, a digest whose first byte is 0x0a
     * would print as 31 hex digits and never match the server's 32-digit hash.
     */
    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    /** Whether the stub server lets the phone in with the password (as the login screen sends it). */
    private boolean serverLetsIn(String phone, String password) throws Exception {
        // Login type 0 is the phone-and-password form. The password is sent hashed, so a result
        // that is present and not JSON null means the server accepted it.
        com.google.gson.JsonElement user = StubCalls.post(app, "/api/mobile?methodName=Login", "type", "0", "phone", phone, "password", md5(password));
        return user != null && !user.isJsonNull();
    }

    private String user() {
        // Stored user id from preferences. The tests treat an empty string as signed out.
        return PreferencesUtil.getString(context, PreferencesUtil.USER_ID);
    }

    @Test
    public void splashCountsDownAndItsSkipOpensTheLogin() {
        app.activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by 1.5 seconds so the splash countdown has ticked without
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView skip = app.activity.findViewById(R.id.tv_skip);
        // Timing lets the countdown read either 3 or 4 seconds, so the pattern accepts both. The
        // actual text is passed as the failure message.
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过 [34]秒"));
        skip.performClick();
        assertTrue(app.follow() instanceof LoginActivity);
    }

    @Test
    public void loginChecksThePasswordAndOpensTheMainScreen() {
        app.start(LoginActivity.class, new Intent());
        type(R.id.et_name, "13800000002");
        click(R.id.tv_login);
        // With a phone but no password, the screen refuses with a toast. Then a wrong password
        // gets the mismatch toast and leaves the stored user empty.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(R.id.et_password, "654321");
        click(R.id.tv_login);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", user());

        type(R.id.et_password, "123456");
        click(R.id.tv_login);
        // Password 123456 is the one the stub server holds for this phone. Success stores user id
        // 2 and the phone number.
        assertTrue(app.follow() instanceof MainActivity);
        assertEquals("2", user());
        assertEquals("13800000002", PreferencesUtil.getString(context, PreferencesUtil.KEY_PHONE));
    }

    private static Map<String, String> account(String openid, String name) {
        Map<String, String> account = new HashMap<>();
        account.put("openid", openid);
        account.put("name", name);
        // The icon URL is left empty. The login sends it as the user picture, as the direct QQ
        // login post below does too.
        account.put("iconurl", "");
        return account;
    }

    private void bindDialogChoice(String word) {
        // The binding choice dialog appears after the platform login returns, so the helper waits
        // for it to show before searching it.
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // Finds the button by its visible text inside the dialog's decor view and taps the first
        // match. It then follows to whichever screen that choice starts.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, word, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        app.follow();
    }

    @Test
    public void weChatNewcomerRegistersAPhoneAndQqUserBindsAnExistingOne() throws Exception {
        UMShareAPI.signedIn.put(SHARE_MEDIA.WEIXIN, account("wx-openid-7", "微信老王"));
        app.start(LoginActivity.class, new Intent());
        click(R.id.iv_wx);
        bindDialogChoice("注册新账号");
        assertTrue(app.activity instanceof RegisterNowActivity);
        type(R.id.et_phone, "13700000011");
        click(R.id.tv_send_code);
        type(R.id.et_pwd, "wang2026");
        type(R.id.et_pwd_, "wang2026");
        click(R.id.tv_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The test reads the code the stub server issued for this phone, so no real SMS is
        // involved. The first commit without a code must fail with the enter-code toast.
        type(R.id.et_code, app.server.code("13700000011"));
        click(R.id.tv_commit);
        assertTrue(app.follow() instanceof MainActivity);
        // Registration both signs in and creates a password login. The new phone must now pass the
        // password check with the chosen password.
        assertTrue(serverLetsIn("13700000011", "wang2026"));

        // Clears the stored user so the second login, through QQ, starts signed out.
        PreferencesUtil.putString(context, PreferencesUtil.USER_ID, "");
        UMShareAPI.signedIn.put(SHARE_MEDIA.QQ, account("qq-openid-9", "QQ张工"));
        app.start(LoginActivity.class, new Intent());
        click(R.id.iv_qq);
        bindDialogChoice("绑定已有账号");
        assertTrue(app.activity instanceof BindAccountActivity);
        type(R.id.et_phone, "13800000001");
        click(R.id.tv_send_code);
        type(R.id.et_code, app.server.code("13800000001"));
        click(R.id.tv_commit);
        assertTrue(app.follow() instanceof MainActivity);
        // Binding the QQ account to phone 13800000001 signs in as that existing user, id 1.
        assertEquals("1", user());
        // The QQ account now signs in as that user, with no binding asked.
        assertEquals("1", StubCalls.post(app, "/api/mobile?methodName=Login", "type", "1", "openid", "qq-openid-9", "username", "", "user_pic", "")
                .getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void registerNeedsTheSmsCodeAndLogsTheNewUserIn() throws Exception {
        app.start(RegisterActivity.class, new Intent());
        type(R.id.et_phone, "13600000022");
        click(R.id.tv_send_code);
        // Sending the code must make the stub server hold one for this phone. Otherwise the later
        // lookups would have nothing to type.
        assertNotNull(app.server.code("13600000022"));
        type(R.id.et_password, "pass8888");
        type(R.id.et_confirm, "pass8888");
        click(R.id.tv_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code certain to be wrong: 111111 if the issued code happens to be 000000, else
        // 000000. This way the wrong-code toast is always reached.
        type(R.id.et_code, "000000".equals(app.server.code("13600000022")) ? "111111" : "000000");
        click(R.id.tv_commit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(R.id.et_code, app.server.code("13600000022"));
        click(R.id.tv_commit);
        assertTrue(app.follow() instanceof MainActivity);
        assertFalse(user().isEmpty());
        assertTrue(serverLetsIn("13600000022", "pass8888"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        app.start(LoginActivity.class, new Intent());
        click(R.id.tv_forget);
        assertTrue(app.follow() instanceof FindPwdActivity);
        type(R.id.et_phone, "13800000002");
        click(R.id.tv_send_code);
        type(R.id.et_code, app.server.code("13800000002"));
        type(R.id.et_pwd, "newpass1");
        type(R.id.et_pwd_, "newpass2");
        click(R.id.tv_commit);
        // Matching passwords are checked before the server is asked. A mismatch gets a toast and
        // the reset does not go through yet.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(R.id.et_pwd_, "newpass1");
        click(R.id.tv_commit);
        assertEquals("找回成功", ShadowToast.getTextOfLatestToast());
        assertTrue(serverLetsIn("13800000002", "newpass1"));
        // After the reset the new password works and the old 123456 no longer does.
        assertFalse(serverLetsIn("13800000002", "123456"));
    }

    @Test
    public void passwordIsChangedFromTheSettingsWithTheOldOne() throws Exception {
        // The settings screen is opened as user 2 without a login, by writing the user id straight
        // into preferences.
        PreferencesUtil.putString(context, PreferencesUtil.USER_ID, "2");
        app.start(SettingActivity.class, new Intent());
        click(R.id.tv_setting_find_pwd);
        assertTrue(app.follow() instanceof RevisePwdActivity);
        type(R.id.et_pwd, "111111");
        type(R.id.et_pwd1, "abc45678");
        type(R.id.et_pwd2, "abc45678");
        click(R.id.tv_commit);
        // A wrong old password is refused by the server. The next attempt empties the confirmation
        // box to reach the confirm-new-password toast before the final success.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(R.id.et_pwd, "123456");
        type(R.id.et_pwd2, "");
        click(R.id.tv_commit);
        assertEquals("请确认新密码", ShadowToast.getTextOfLatestToast());
        type(R.id.et_pwd2, "abc45678");
        click(R.id.tv_commit);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(serverLetsIn("13800000002", "abc45678"));
    }

    @Test
    public void logoutClearsTheSessionAndSignsOutOfTheChat() {
        // Seeds the session the logout should clear: user id, chat id, password and the engineer
        // flag.
        PreferencesUtil.putString(context, PreferencesUtil.USER_ID, "1");
        PreferencesUtil.putString(context, PreferencesUtil.KEY_HX_ID, "user1");
        PreferencesUtil.putString(context, PreferencesUtil.KEY_PASSWORD, "123456");
        PreferencesUtil.putBoolean(context, PreferencesUtil.KEY_IS_ENGINEER, true);
        // Logs the chat client out first so the login below starts from no current user. The
        // assertion then proves it signed in as the stored chat id.
        EMClient.getInstance().logout(true);
        BiuEaseHelper.loginIn();
        assertEquals("user1", EMClient.getInstance().getCurrentUser());
        app.start(SettingActivity.class, new Intent());
        click(R.id.tv_setting_logout);
        // Peeks at the started intent without consuming it, so follow can still move to it. The
        // clear-task flag means the back stack is dropped on logout.
        Intent next = shadowOf(app.activity).peekNextStartedActivity();
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(app.follow() instanceof LoginActivity);
        assertEquals("", user());
        assertEquals("", PreferencesUtil.getString(context, PreferencesUtil.KEY_HX_ID));
        assertFalse(PreferencesUtil.getBoolean(context, PreferencesUtil.KEY_IS_ENGINEER));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void tabsThatNeedAUserOpenTheLoginWhichReturnsAfterIt() {
        Activity main = app.start(MainActivity.class, new Intent());
        ((android.widget.RadioGroup) main.findViewById(R.id.btn_consult).getParent()).getChildAt(3).performClick();
        assertTrue(app.follow() instanceof LoginActivity);
        type(R.id.et_name, "13800000001");
        type(R.id.et_password, "123456");
        click(R.id.tv_login);
        // Opened from a tab, a successful login finishes itself and starts nothing. The user
        // returns to the screen underneath instead of a new main screen.
        assertTrue(app.activity.isFinishing());
        assertEquals(null, shadowOf(app.activity).getNextStartedActivity());
        assertEquals("1", user());
        // User 1 is stored with the engineer flag set, which user 1's login is expected to carry.
        assertTrue(PreferencesUtil.getBoolean(context, PreferencesUtil.KEY_IS_ENGINEER));
    }

    @Test
    public void loginRefusesEmojiAndAMissingPlatformClient() {
        app.start(LoginActivity.class, new Intent());
        type(R.id.et_name, "13800000002");
        // The two escapes form one surrogate pair, a single supplementary character. The login
        // screen must reject it before any request.
        type(R.id.et_password, "12345\uD83D\uDE00");
        click(R.id.tv_login);
        assertEquals("不能输入emoji表情", ShadowToast.getTextOfLatestToast());
        assertEquals("", user());
        click(R.id.iv_qq);
        // With no QQ account placed in the signed-in map, the platform login fails with a
        // not-installed toast and no binding dialog is shown.
        assertEquals("失败：没有安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
