/*
 * Exercises two links on the login screen. The agreement test unticks the box and opens
 * XieYiActivity for a result, keeping the request code. It checks the loaded page and taps agree.
 * Robolectric does not route the result back by itself, so the test delivers it with
 * callOnActivityResult and only then expects the box ticked. The help test follows the help link
 * and waits for the FAQ entries.
 */
package com.telbetia.module.login;

import static com.telbetia.StubCalls.page;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.mine.HelpActivityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs: the user agreement shows and agreeing ticks the login screen's box; the help page lists the FAQ. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgreementAndHelpTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void agreementShowsAndAgreeingTicksTheLoginBox() throws Exception {
        Activity login = app.start(LoginActivity.class, new Intent());
        CheckBox box = login.findViewById(R.id.xieyi);
        // Starting unticked makes the final tick proof that the returned result set it.
        box.setChecked(false);
        login.findViewById(R.id.xieyi_).performClick();
        // peek leaves the intent queued, so follow can still open it.
        int asked = shadowOf(login).peekNextStartedActivityForResult().requestCode;
        Activity agreement = app.follow();
        assertTrue(agreement instanceof XieYiActivity);
        assertTrue(page(shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl()).contains("用户协议"));
        agreement.findViewById(R.id.agree).performClick();
        assertTrue(agreement.isFinishing());
        // Finishing alone must not tick the box; only the delivered result does.
        assertFalse(box.isChecked());
        // The agreement's own result code and intent are passed back under the request code the
        // login screen asked with.
        shadowOf(login).callOnActivityResult(asked, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        assertTrue(box.isChecked());
    }

    @Test
    public void helpListsTheCommonQuestions() {
        Activity login = app.start(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_issue).performClick();
        assertTrue(app.follow() instanceof HelpActivityActivity);
        // The FAQ loads asynchronously, so the question is waited for; its answer must be shown
        // beside it.
        assertTrue(app.waitFor(() -> app.texts().contains("如何提现？")));
        assertTrue(app.texts().contains("在我的钱包中点击提现，满100元即可申请。"));
    }
}
