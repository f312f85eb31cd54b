/*
 * Walks the used-machine and rental screens against the stub server as signed-in user 2. It covers
 * listing, filtering by type, by the screen popup, by brand and by search; detail pages and
 * collecting; editing a price; and publishing a new machine. Filters are driven through their
 * popups and judged by which stub machines remain in the visible text. In the publishing form,
 * several fields open a screen for a result, and pickInScreen builds that screen, lets a callback
 * choose, and delivers its result back to the form. post reads the stub's answer directly to
 * confirm state that a tap has changed.
 */
package com.telbetia.module.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.AppDriver;
import com.telbetia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/** Jobs: browse used equipment and filter it by type or brand; a machine's detail and saving it; the same for rentals; publishing a machine and editing one's own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsedEquipmentTest {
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

    @Test
    public void listShowsMachinesAndTheTypeFilterNarrowsIt() {
        Activity list = app.start(GoodListActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("三一SY135C") && app.texts().contains("卡特彼勒CAT950")));
        // Loading the list must also request the city, equipment-type and screen-condition paths.
        assertTrue(app.server.calls.containsAll(Arrays.asList("/Common/cityList", "/Homepage/equipmentType", "/Facility/screenCondition")));

        list.findViewById(R.id.type).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = types.getContentView().findViewById(R.id.recyclerView);
        // The popup's rows are only bound after idling, so the looper runs before the first row is
        // read.
        app.idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first type keeps one listed machine and drops the other, which shows the choice
        // reached the list query.
        assertTrue(app.waitFor(() -> !app.texts().contains("卡特彼勒CAT950")));
        assertTrue(app.texts().contains("三一SY135C"));
    }

    @Test
    public void screenFilterNarrowsToDealersMachines() {
        Activity list = app.start(GoodListActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("三一SY135C") && app.texts().contains("卡特彼勒CAT950")));
        list.findViewById(R.id.screen).performClick();
        View screen = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.RadioGroup types = screen.findViewById(R.id.goodType);
        // The second radio button is checked to be the dealer option before it is tapped, so the
        // test knows which filter it is applying.
        assertEquals("商家", ((TextView) types.getChildAt(1)).getText().toString());
        types.getChildAt(1).performClick();
        screen.findViewById(R.id.sure).performClick();
        assertTrue(app.waitFor(() -> !app.texts().contains("三一SY135C")));
        assertTrue(app.texts().contains("卡特彼勒CAT950"));
    }

    @Test
    public void brandFilterShowsEachOfItsMachinesOnce() {
        Activity list = app.start(GoodListActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("卡特彼勒CAT950")));
        list.findViewById(R.id.pinpai).performClick();
        // The popup can appear after a delay, so the test waits for it.
        assertTrue(app.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        RecyclerView brands = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        app.idle();
        View sany = null;
        // The loop keeps the last row whose pinpai text matches the brand. Rows without that view,
        // such as letter headers, are skipped, and sany stays null if no row matches.
        for (int i = 0; i < brands.getChildCount(); i++) {
            TextView name = brands.getChildAt(i).findViewById(R.id.pinpai);
            sany = name != null && "三一".equals(name.getText().toString()) ? brands.getChildAt(i) : sany;
        }
        sany.performClick();
        assertTrue(app.waitFor(() -> !app.texts().contains("卡特彼勒CAT950")));
        // A count of one shows that the filtered list does not repeat the same machine.
        assertEquals(1, Collections.frequency(app.texts(), "三一SY135C"));
    }

    @Test
    public void searchingABrandFindsItsMachinesAndRentals() {
        // The sale and rental lists share the ids of their search box and refresh layout, so one
        // loop covers both.
        for (Class<? extends Activity> screen : Arrays.asList(GoodListActivity.class, ZuGoodListActivity.class)) {
            Activity list = app.start(screen, new Intent());
            TextView search = list.findViewById(R.id.good_searchView);
            search.setText("三一");
            search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            android.support.v4.widget.SwipeRefreshLayout swip = list.findViewById(R.id.swip);
            // The search is taken as finished once the refresh spinner stops.
            assertTrue(app.waitFor(() -> !swip.isRefreshing()));
            // Either the sale machine or the rental machine of that brand must be present,
            // depending on which list is open.
            assertTrue(app.texts().contains("三一SY135C") || app.texts().contains("三一LG855"));
            assertFalse(app.texts().contains("卡特彼勒CAT950"));
        }
    }

    @Test
    public void detailShowsTheMachineAndCollectingIsKept() {
        Activity detail = app.start(GoodDetailActivity.class, new Intent().putExtra("e_id", 101));
        assertTrue(app.waitFor(() -> app.texts().contains("车况良好，原版原漆。")));
        assertTrue(app.texts().contains("山东省 济南市"));
        // The related machines leave this one out.
        RecyclerView related = detail.findViewById(R.id.tuijianList);
        // The related list must hold one item, and it must be the other machine.
        assertTrue(app.waitFor(() -> related.getAdapter().getItemCount() == 1 && app.texts().contains("卡特彼勒CAT950")));
        detail.findViewById(R.id.collectView).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("已收藏")));
        // Reading the detail straight from the stub as user 2 shows that the collect flag was
        // stored on the server, not only changed on screen.
        assertEquals(1, post("/Facility/sellFacilityDetails", "e_id", "101", "u_id", "2").get("is_collect").getAsInt());
    }

    @Test
    public void rentalsAreListedAndOneOpens() {
        Activity list = app.start(ZuGoodListActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("三一LG855")));
        RecyclerView rows = list.findViewById(R.id.goodList);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = app.follow();
        assertTrue(detail instanceof GoodZuDetailActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("按天出租，可带司机。")));
        assertTrue(app.texts().contains("装载机"));
        assertTrue(app.texts().contains("2018"));
        detail.findViewById(R.id.collectView).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("已收藏")));
        // Rental details are keyed by el_id, not e_id.
        assertEquals(1, post("/Facility/leaseFacilityDetails", "el_id", "101", "u_id", "2").get("is_collect").getAsInt());
    }

    @Test
    public void ownerEditsThePriceAndTheListShowsIt() throws Exception {
        // User 1 owns machine 101, so its form loads the saved price, 35.00, before it is changed.
        app.signIn("13800000001", 1);
        Activity edit = app.start(ReleaseGoodActivity.class, new Intent().putExtra("e_id", 101));
        EditText price = edit.findViewById(R.id.price);
        assertTrue(app.waitFor(() -> "35.00".equals(price.getText().toString())));
        price.setText("30.00");
        edit.findViewById(R.id.submit).performClick();
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Facility/editEquipment")));
        assertTrue(app.follow() instanceof com.telbetia.module.ReleaseSuccessActivity);

        app.start(GoodListActivity.class, new Intent());
        // The list shows prices with a yuan sign and a ten-thousand-yuan unit, so 30.00 appears as
        // ¥30.00万元.
        assertTrue(app.waitFor(() -> app.texts().contains("¥30.00万元")));
    }

    @Test
    public void publishedMachineShowsInTheList() throws Exception {
        Activity release = app.start(ReleaseGoodActivity.class, new Intent());
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "machine.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Leftover paths are cleared so the picker returns only this one 8 by 8 PNG.
        com.zhihu.matisse.Matisse.pickedPaths.clear();
        com.zhihu.matisse.Matisse.pickedPaths.add(photo.getAbsolutePath());
        RecyclerView imgs = release.findViewById(R.id.goodImgs);
        app.idle();
        ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) imgs.getAdapter()).getFooterLayout().getChildAt(0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo).performClick();
        // No choice is needed in the picker because it returns the queued path.
        pickInScreen(release, picker -> { });
        // BaseQuickAdapter counts its footer as an item, so one uploaded photo plus the footer
        // gives two.
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Upload/uploadFile") && imgs.getAdapter().getItemCount() == 2));

        ((EditText) release.findViewById(R.id.price)).setText("22");
        release.findViewById(R.id.good_type).performClick();
        pickInScreen(release, types -> row(types, R.id.good_types, 0).performClick());
        release.findViewById(R.id.good_pinpai).performClick();
        pickInScreen(release, brands -> {
            RecyclerView list = brands.findViewById(R.id.recyclerView);
            // The brand list mixes headers and brands, and the first row of view type 0 is clicked
            // as a brand.
            for (int i = 0; ; i++) {
                if (list.getAdapter().getItemViewType(i) == 0) {
                    row(brands, R.id.recyclerView, i).performClick();
                    return;
                }
            }
        });
        ((EditText) release.findViewById(R.id.good_num)).setText("XE60");
        ((EditText) release.findViewById(R.id.good_weight)).setText("6");
        release.findViewById(R.id.good_adress).performClick();
        pickInScreen(release, places -> {
            android.widget.ListView provinces = places.findViewById(R.id.list_view);
            assertTrue(app.waitFor(() -> provinces.getAdapter().getCount() > 0));
            // The first province is clicked and marked checked. Once the city list has bound its
            // first row, that city is chosen.
            provinces.performItemClick(provinces.getAdapter().getView(0, null, provinces), 0, 0);
            provinces.setItemChecked(0, true);
            RecyclerView cities = places.findViewById(R.id.recyclerView2);
            assertTrue(app.waitFor(() -> cities.findViewHolderForAdapterPosition(0) != null));
            row(places, R.id.recyclerView2, 0).performClick();
        });
        release.findViewById(R.id.date).performClick();
        // Pressing the dialog's positive button keeps the date it already shows.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        ((EditText) release.findViewById(R.id.hour)).setText("1200");
        ((EditText) release.findViewById(R.id.name)).setText("李师傅");
        ((EditText) release.findViewById(R.id.phone)).setText("13800000002");
        ((android.widget.CheckBox) release.findViewById(R.id.check)).setChecked(true);
        release.findViewById(R.id.submit).performClick();
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Homepage/releaseEquipment")));
        assertTrue(app.follow() instanceof com.telbetia.module.ReleaseSuccessActivity);

        app.start(GoodListActivity.class, new Intent());
        // The new machine is listed under its brand name followed by the model, and the price 22
        // shows as ¥22万元.
        assertTrue(app.waitFor(() -> app.texts().contains("三一XE60")));
        assertTrue(app.texts().contains("¥22万元"));
    }

    /** Runs the screen the form opened for a result, lets the user choose there, and hands the choice back. */
    private void pickInScreen(Activity form, java.util.function.Consumer<Activity> choose) {
        app.idle();
        // The for-result record supplies the intent used both to build the picker and to deliver
        // its result.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        // The same start is also taken off the plain started-activity queue, so it is not left
        // there for a later lookup.
        shadowOf(form).getNextStartedActivity();
        try {
            // The class named in the intent's component is built and set up with that same intent.
            Activity picker = org.robolectric.Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), asked.intent).setup().get();
            // The driver points at the picker so that idling and waits inside the callback apply
            // to it.
            app.activity = picker;
            app.idle();
            choose.accept(picker);
            app.idle();
            // The picker's result code and intent are delivered to the form as a returned result.
            shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
        // The driver is pointed back at the form for the steps that follow.
        app.activity = form;
        app.idle();
    }

    private static android.view.View row(Activity screen, int list, int position) {
        // The row must already be bound at that position, or findViewHolderForAdapterPosition
        // returns null and itemView throws.
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the stub server answers for a path, read as the app would. */
    private com.google.gson.JsonObject post(String path, String... keyValues) {
        try {
            // StubCalls.post gives the stub's reply, and the IOException is wrapped in an
            // AssertionError so callers need not declare it.
            return com.telbetia.StubCalls.post(app, path, keyValues).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
