/*
 * Launches the app once with nothing stored. If the guide comes up, the test jumps to its last
 * page, taps its start button and follows on to the next screen. It then waits for that screen to
 * fill, prints its texts and banner page count, and saves a screenshot. The driver is stopped in
 * finally, so the stub server and open screens are let go even if a step throws.
 */
package com.telbetia;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app from its launcher against the stub server, follows
 * it to the main screen (tapping through the first-run guide), prints the screen's texts and saves
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        try {
            Activity shown = app.launch();
            // Only a first run lands on the guide; otherwise the launcher has already led to the
            // main screen.
            if (shown instanceof com.telbetia.module.splash.WelcomeActivity) {
                android.support.v4.view.ViewPager guide = shown.findViewById(R.id.viewpager);
                // False skips the page animation, so the last page is current at once.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                app.idle();
                // The pager keeps more than one page attached. Only the page whose start button is
                // visible gets the click.
                for (int i = 0; i < guide.getChildCount(); i++) {
                    android.view.View start = guide.getChildAt(i).findViewById(R.id.startUse);
                    if (start.getVisibility() == android.view.View.VISIBLE) {
                        start.performClick();
                    }
                }
                shown = app.follow();
            }
            // Waits up to 100 idle rounds for more than 8 texts. The result is not checked, so
            // whatever is on screen then is printed.
            app.waitFor(() -> app.texts().size() > 8);
            System.out.println("Showing: " + shown.getClass().getName());
            for (String text : app.texts()) {
                System.out.println("  " + text);
            }
            ViewGroup banner = shown.findViewById(R.id.banner);
            for (int i = 0; i < banner.getChildCount(); i++) {
                // The banner holds its pages in a ViewPager child; the count printed is that pager
                // adapter's size.
                if (banner.getChildAt(i) instanceof ViewPager) {
                    System.out.println("Banner images: " + ((ViewPager) banner.getChildAt(i)).getAdapter().getCount());
                }
            }
            // The file is written under the "target" directory.
            System.out.println("Screenshot: " + app.screenshot("start.png").getAbsolutePath());
        } finally {
            app.stop();
        }
    }
}
