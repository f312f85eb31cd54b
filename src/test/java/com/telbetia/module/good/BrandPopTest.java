/*
 * Opens the machine list, brings up the brand picker popup, taps one letter of its index and
 * checks that the brand grid scrolls so that this letter's header becomes its first child. The
 * list is first awaited until a known machine shows, so the popup opens over loaded data.
 */
package com.telbetia.module.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.telbetia.AppDriver;
import com.telbetia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Crashes of the machine lists' layouts: tapping a letter of the brand picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrandPopTest {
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
    public void tappingALetterJumpsTheBrandGrid() {
        Activity list = app.start(GoodListActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("三一SY135C")));
        list.findViewById(R.id.pinpai).performClick();
        app.idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView letters = pop.getContentView().findViewById(R.id.letters);
        RecyclerView brands = pop.getContentView().findViewById(R.id.recyclerView);
        // With A at position 0 of the letter index, S falls at position 18, so its header should
        // become the first visible child of the brand grid.
        letters.findViewHolderForAdapterPosition(18).itemView.performClick();
        app.idle();
        // The header row is a bare TextView, so its text is read straight from the child.
        assertEquals("S", ((android.widget.TextView) brands.getChildAt(0)).getText().toString());
    }
}
