/*
 * Drives the home banner the way a user would. The test starts MainActivity, finds the ViewPager
 * inside the banner and waits until its adapter holds three pages. It then clicks every attached
 * page view and drains the started intents into a map keyed by target class. Finally it replays
 * the engineer and web intents and checks what each screen loads. A fresh AppDriver is built in
 * setUp and stopped in tearDown, so no driver state carries between tests.
 */
package com.telbetia.module.home;

import static com.telbetia.StubCalls.page;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.WebViewActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.zx.EngineerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/** Job: the home banner opens what each banner names: an engineer's page, a web page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerTest {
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
    public void bannersOpenTheEngineerAndTheWebPage() throws Exception {
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ViewGroup banner = main.findViewById(R.id.banner);
        // The last child of the banner that is a ViewPager is kept. If there is none, pages stays
        // null and the wait below cannot succeed.
        ViewPager pager = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            pager = banner.getChildAt(i) instanceof ViewPager ? (ViewPager) banner.getChildAt(i) : pager;
        }
        // The lambda passed to waitFor can capture only an effectively final variable, so the
        // found pager is copied here.
        final ViewPager pages = pager;
        assertTrue(app.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3));
        // Jumping to item 1 without animation lays it out at once. By default a ViewPager also
        // keeps the neighbouring pages attached, so clicking every child reaches the other banners
        // too.
        pages.setCurrentItem(1, false);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        Map<String, Intent> opened = new HashMap<>();
        // Each started activity is drained in order. Keying by class name means two clicks toward
        // the same screen keep only the later intent.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            opened.put(next.getComponent().getClassName(), next);
        }

        // The banner's own intent is replayed, so any extras it set are what EngineerActivity
        // receives.
        app.start(EngineerActivity.class, opened.get(EngineerActivity.class.getName()));
        assertTrue(app.waitFor(() -> app.texts().contains("张工")));

        WebViewActivity web = (WebViewActivity) app.start(WebViewActivity.class, opened.get(WebViewActivity.class.getName()));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL must start at the stub server's address plus the share page path, so a page
        // loaded from any other host fails; the URL is the failure message.
        assertTrue(url, url.startsWith(app.server.address() + "/page/share/tpapers.html"));
        assertTrue(page(url).contains("冬季施工设备防冻指南的正文。"));
    }
}
