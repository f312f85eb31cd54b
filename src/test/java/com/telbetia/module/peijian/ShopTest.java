/*
 * Browses the parts shop as user 2 and adds a part to the cart through the detail screen's popup
 * and the dialog that follows. shows() accepts any visible text that contains the string, so a
 * part name or price counts even inside a longer label. The cart test ends on the screen the
 * dialog opens and checks its quantity and the stub's addCart call.
 */
package com.telbetia.module.peijian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

/** Jobs: browse the parts shop; open a part; add it to the cart and see it there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.signIn("13800000002", 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private boolean shows(String part) {
        return app.texts().stream().anyMatch(t -> t.contains(part));
    }

    @Test
    public void shopListsTheParts() {
        app.start(ShopActivity.class, new Intent());
        assertTrue(app.waitFor(() -> shows("液压泵") && shows("斗齿")));
        // A listed price in the "¥ 180.00" form.
        assertTrue(shows("¥ 180.00"));
    }

    @Test
    public void partAddedToTheCartIsListedThereWithItsQuantity() {
        // Part 102 in the stub; its detail loads the name and a review text.
        Activity detail = app.start(PeiJIanDetailActivity.class, new Intent().putExtra("p_id", 102));
        assertTrue(app.waitFor(() -> shows("斗齿") && shows("质量不错，装上就能用。")));

        detail.findViewById(R.id.to_car).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With the starting 1, two taps on add give the 3 the cart must show.
        pop.getContentView().findViewById(R.id.add).performClick();
        pop.getContentView().findViewById(R.id.add).performClick();
        pop.getContentView().findViewById(R.id.sure).performClick();
        // Confirming brings up a dialog; the wait needs it shown and holding dialog_sure, whose
        // tap leads to the cart.
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null));
        Dialog settle = ShadowDialog.getLatestDialog();
        settle.findViewById(R.id.dialog_sure).performClick();

        app.follow();
        assertTrue(app.waitFor(() -> shows("斗齿")));
        // The exact text 3 is the quantity on the cart row.
        assertTrue(app.texts().contains("3"));
        assertTrue(app.server.calls.contains("/Order/addCart"));
    }
}
