/*
 * Checks MainActivity's tab bar and a few launch paths. Tabs are chosen by child index in tab_bar
 * (1 messages, 2 cart, 3 mine), and every switch is followed by an idle so fragments attach. Tests
 * cover a visitor versus a signed-in user, recreation keeping a single tab fragment, the reward
 * dialog raised from launch extras, and loading the banner image through the app's Glide module.
 */
package com.telbetia.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.login.LoginActivity;
import com.telbetia.module.message.SystemMessageActivity;
import com.telbetia.module.mine.wallet.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: the main screen's four tabs, the messages tab and the mine tab; the images the server names load. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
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
     * Clicks the tab at that index of tab_bar, then idles so the tab's fragment is attached before
     * assertions.
     */
    private void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(index).performClick();
        app.idle();
    }

    /**
     * Signs in the phone that the stub maps to uid 1.
     */
    private void logIn() throws Exception {
        app.signIn("13800000001", 1);
    }

    @Test
    public void messagesTabShowsNoticesAndOpensThem() {
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        tab(main, 1);
        assertTrue(app.texts().contains("系统通知"));
        main.findViewById(R.id.sys_msg).performClick();
        assertEquals(SystemMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartAndMineAskAVisitorToLogIn() {
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        // A visitor tapping the cart tab is sent to LoginActivity. The mine tab opens but offers
        // login, and its wallet entry also starts LoginActivity.
        tab(main, 2);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab(main, 3);
        assertTrue(app.texts().contains("点击登录"));
        main.findViewById(R.id.wallet).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInUserSeesCartTabsAndOwnPage() throws Exception {
        logIn();
        // The toCar extra opens the cart content at launch, so its history-quote tab is shown
        // without a tab click.
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent().putExtra("toCar", true));
        assertTrue(app.texts().contains("历史报价"));
        tab(main, 3);
        assertTrue(app.waitFor(() -> app.texts().contains("张工")));
        main.findViewById(R.id.wallet).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatedMainScreenShowsOneTab() {
        // As after a rotation: the restored tab is reused, not covered by a second one.
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                org.robolectric.Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        app.idle();
        // recreate destroys and rebuilds the activity with saved state. The container must then
        // hold one child; two would mean the restored fragment was covered by a new one.
        main.recreate();
        app.idle();
        assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.main_container)).getChildCount());
        // Paused after the check.
        main.pause();
    }

    @Test
    public void rewardPushShowsTheRewardDialog() {
        // Launching with showReward and an amount in re_money must show a dialog holding a visible
        // reward view.
        app.start(MainActivity.class, new Intent().putExtra("showReward", true).putExtra("re_money", "8.80"));
        boolean shown = false;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The flag is ORed across every dialog shown so far, so any one matching dialog is
            // enough.
            shown |= dialog.isShowing() && dialog.findViewById(R.id.view_hongbao) != null
                    && dialog.findViewById(R.id.view_hongbao).getVisibility() == android.view.View.VISIBLE;
        }
        assertTrue(shown);
    }

    @Test
    public void imagesTheServerNamesLoad() throws Exception {
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        // Takes the first banner's image path from the stub's banner API, as the home banner
        // would.
        String banner = com.telbetia.StubCalls.post(app, "/Common/getBanner", "ba_type", "1").getAsJsonArray()
                .get(0).getAsJsonObject().get("ba_img").getAsString();
        // As the home banner asks for it: the image host the code names, through the app's Glide.
        java.util.concurrent.FutureTask<android.graphics.Bitmap> image = new java.util.concurrent.FutureTask<>(() ->
                com.telbetia.utils.GlideApp.with(main).asBitmap().load("https://cdn.example/" + banner).submit().get());
        // Glide's blocking get must not run on the main thread, so the future runs on its own
        // thread while waitFor keeps the test looping.
        new Thread(image).start();
        assertTrue(app.waitFor(image::isDone));
        // image.get rethrows any load failure. A width of 16 shows the bitmap the stub serves was
        // decoded.
        assertEquals(16, image.get().getWidth());
    }
}
