/*
 * Walks an engineer through the wallet: setUp logs him in on the password screen, and the test
 * goes from the Mine tab to the wallet and on to its withdrawal screen. submit() fills the amount
 * and code, taps submit and idles, so the toast from the server's reply is the latest one the next
 * assert reads. The refusals are checked before the successful withdrawal, because that one
 * finishes the screen.
 */
package com.telbetia.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.login.PassLoginActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.mine.wallet.TixianActivity;
import com.telbetia.module.mine.wallet.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job: an engineer's wallet: balance, records, and a withdrawal that lowers the balance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Fills phone and password and ticks the xieyi box before tapping login; idle() lets the
        // login finish before the test starts.
        Activity login = app.start(PassLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.xieyi)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        app.idle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void submit(Activity tixian, String money, String code) {
        ((EditText) tixian.findViewById(R.id.money)).setText(money);
        ((EditText) tixian.findViewById(R.id.verify_code)).setText(code);
        tixian.findViewById(R.id.submit).performClick();
        app.idle();
    }

    @Test
    public void withdrawalLowersTheBalanceAndIsRefusedBeyondItOrWithAWrongCode() {
        // The engineer reaches his wallet from the mine tab, as the app leads him.
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("张工")));
        main.findViewById(R.id.wallet).performClick();
        Activity wallet = app.follow();
        // 500.00 is the engineer's balance in the stub, and 咨询收入 is one of his records.
        assertTrue(app.texts().contains("500.00"));
        assertTrue(app.texts().contains("咨询收入"));

        wallet.findViewById(R.id.tixian).performClick();
        Activity tixian = app.follow();
        assertTrue(tixian instanceof TixianActivity);
        assertTrue(app.texts().contains("账户余额 500.00"));
        // Deleting the leading 1 of "1000" leaves "000", which the amount field trims to "0".
        EditText amount = tixian.findViewById(R.id.money);
        amount.setText("1000");
        amount.getText().delete(0, 1);
        assertEquals("0", amount.getText().toString());
        ((EditText) tixian.findViewById(R.id.name)).setText("张工");
        ((EditText) tixian.findViewById(R.id.account)).setText("13800000001");
        tixian.findViewById(R.id.send_code).performClick();
        // The stub keeps the code it sent to this number; the test waits for it instead of knowing
        // it in advance.
        assertTrue(app.waitFor(() -> app.server.code("13800000001") != null));
        String code = app.server.code("13800000001");

        // 600 exceeds the 500.00 balance, so it is refused with the amount in the message.
        submit(tixian, "600", code);
        assertEquals("余额不足600", ShadowToast.getTextOfLatestToast());
        // Picks a code sure to differ from the real one: 111111 if the real one is 000000, else
        // 000000.
        submit(tixian, "200", code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        submit(tixian, "200", code);
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(tixian.isFinishing());

        app.start(WalletActivity.class, new Intent());
        // After withdrawing 200, the reopened wallet shows 500.00 - 200 = 300.00 and a -200.00
        // record.
        assertTrue(app.texts().contains("300.00"));
        assertTrue(app.texts().contains("-200.00"));
    }
}
