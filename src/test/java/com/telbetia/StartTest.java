/*
 * Checks where launching leads, from what is stored beforehand. With nothing stored, the launch
 * ends on the two-page guide, and its start button leads to the main screen filled from the stub
 * server. With the guide marked as seen and a server-issued token stored, the launch goes straight
 * to the main screen and fills in the user. With a token the server does not know, it still
 * reaches the main screen but with no user id. Each test gets a fresh driver, and so a fresh stub
 * server, which is stopped afterwards.
 */
package com.telbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbetia.bean.LoginBean;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.splash.WelcomeActivity;
import com.telbetia.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job: launch and route (first run: guide, then main screen; stored token: straight to main). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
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
    public void firstLaunchShowsGuideThenHomeFromServer() {
        Activity shown = app.launch();
        assertTrue(shown instanceof WelcomeActivity);
        ViewPager guide = shown.findViewById(R.id.viewpager);
        assertEquals(2, guide.getAdapter().getCount());
        // The visitor identity is already stored while the guide is still showing.
        assertTrue("a visitor identity is kept for customer service", PreferenceManager.getInstance().getVisitor() != null);
        // Index 1 is the last of the two pages, where the start button shows.
        guide.setCurrentItem(1, false);
        app.idle();
        for (int i = 0; i < guide.getChildCount(); i++) {
            View start = guide.getChildAt(i).findViewById(R.id.startUse);
            if (start.getVisibility() == View.VISIBLE) {
                start.performClick();
            }
        }
        assertTrue(app.follow() instanceof MainActivity);
        // This text comes from the stub server. The test waits for it because the request finishes
        // only as the looper is idled.
        assertTrue(app.waitFor(() -> app.texts().contains("挖机行走无力是什么原因？")));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("推荐", "维修技术", "行业资讯", "首页", "我的")));
    }

    @Test
    public void laterLaunchWithTokenLogsInAndOpensMain() throws Exception {
        // The key is "isFirst" plus the build's version code, so marking it false only skips the
        // guide for this build.
        PreferenceManager.getInstance().putBoolean("isFirst" + versionCode(), false);
        LoginBean stored = new LoginBean();
        // A real token from the stub server's password login, so launching can confirm it.
        stored.setToken(app.login("13800000001", "123456"));
        PreferenceManager.getInstance().setLoginBean(stored);

        assertTrue(app.launch() instanceof MainActivity);
        // The name is only filled in by launching, since the stored bean held just the token.
        assertEquals("张工", PreferenceManager.getInstance().getLoginBean().getU_name());
    }

    @Test
    public void invalidTokenGoesOnAsVisitor() throws Exception {
        PreferenceManager.getInstance().putBoolean("isFirst" + versionCode(), false);
        LoginBean stored = new LoginBean();
        // A token the stub server never issued.
        stored.setToken("expired");
        PreferenceManager.getInstance().setLoginBean(stored);

        assertTrue(app.launch() instanceof MainActivity);
        // The user id reads back as -1 after launch.
        assertEquals(-1, PreferenceManager.getInstance().getUid());
    }

    private static int versionCode() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
}
