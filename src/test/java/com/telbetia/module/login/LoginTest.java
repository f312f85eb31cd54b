/*
 * Tests SMS-code login, password login and registration. Each test types into fields, ticks the
 * agreement box and clicks, then idles. Results are read from toasts and from the
 * PreferenceManager singleton. Codes are read back from the stub server by phone number after the
 * send button is clicked. Unlike the other suites, this class sets no GraphicsMode.
 */
package com.telbetia.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs: log in with an SMS code, log in with a password, register. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Puts text into the EditText with the given id on the given screen.
     */
    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeLogsInAndAnswersOk() {
        Activity login = app.start(LoginActivity.class, new Intent());
        type(login, R.id.phone, "13900000009");
        login.findViewById(R.id.send_verify).performClick();
        // The code exists on the stub only once the send request has been handled, so it is waited
        // for before use.
        assertTrue(app.waitFor(() -> app.server.code("13900000009") != null));

        // A code the stub is expected not to have issued must be rejected with a toast, and no
        // token may be stored.
        type(login, R.id.password, "000000");
        ((CheckBox) login.findViewById(R.id.xieyi)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        app.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceManager.getInstance().getToken());

        // The issued code, read back from the stub, must finish the screen with RESULT_OK and
        // store the user's phone and a non-empty token.
        type(login, R.id.password, app.server.code("13900000009"));
        login.findViewById(R.id.login).performClick();
        app.idle();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13900000009", PreferenceManager.getInstance().getLoginBean().getU_tel());
        assertTrue(PreferenceManager.getInstance().getToken().length() > 0);
    }

    @Test
    public void passwordLoginChecksThePassword() {
        Activity login = app.start(PassLoginActivity.class, new Intent());
        type(login, R.id.phone, "13800000001");
        // A wrong password for a known phone must give the error toast; the right one then stores
        // uid 1.
        type(login, R.id.password, "654321");
        ((CheckBox) login.findViewById(R.id.xieyi)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        app.idle();
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "123456");
        login.findViewById(R.id.login).performClick();
        app.idle();
        assertEquals(1, PreferenceManager.getInstance().getUid());
    }

    @Test
    public void registerThenLogInWithTheNewPassword() {
        Activity register = app.start(RegisterActivity.class, new Intent());
        type(register, R.id.phone, "13700000007");
        register.findViewById(R.id.send_verify).performClick();
        assertTrue(app.waitFor(() -> app.server.code("13700000007") != null));
        // Registration needs the issued code and two equal passwords; success stores the new phone
        // in the login bean.
        type(register, R.id.verify_code, app.server.code("13700000007"));
        type(register, R.id.new_password1, "abc12345");
        type(register, R.id.new_password2, "abc12345");
        ((CheckBox) register.findViewById(R.id.xieyi)).setChecked(true);
        register.findViewById(R.id.register).performClick();
        app.idle();
        assertEquals("13700000007", PreferenceManager.getInstance().getLoginBean().getU_tel());

        // Clearing the stored login first means the final assertion can only pass from the
        // password login, not from what registration left.
        PreferenceManager.getInstance().setLoginBean(null);
        Activity login = app.start(PassLoginActivity.class, new Intent());
        type(login, R.id.phone, "13700000007");
        type(login, R.id.password, "abc12345");
        ((CheckBox) login.findViewById(R.id.xieyi)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        app.idle();
        assertEquals("13700000007", PreferenceManager.getInstance().getLoginBean().getU_tel());
    }
}
