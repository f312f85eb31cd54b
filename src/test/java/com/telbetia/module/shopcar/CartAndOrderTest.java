/*
 * Robolectric tests of the cart and order flows against the stub server, with a user signed in
 * during setUp. The token is reused in StubCalls.post to set up server state, such as addresses
 * and cart lines, before a screen opens. app.start and app.follow set app.activity, and text() and
 * app.texts() read from it, so a test that builds an activity itself must assign it. Payment and
 * region popups are taken from the application shadow's latest PopupWindow. app.server.calls
 * records the endpoints the app reached.
 */
package com.telbetia.module.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.StubCalls;
import com.telbetia.bean.AddressBean;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.mine.address.AddAddressActivity;
import com.telbetia.module.mine.address.AddressActivity;
import com.telbetia.module.peijian.MakeSureOrderActivity;
import com.telbetia.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;


/** Jobs: edit the cart (the total adds up); buy a part now (the pay SDK answers unpaid); delivery addresses; sign for a paid order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartAndOrderTest {
    private AppDriver app;
    /**
     * The session token from signIn, sent as the "token" field of every seeding post.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        token = app.signIn("13800000002", 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** What another screen of the app would have posted before this one opens. */
    private void addAddress() throws IOException {
        // Posts a default address (ue_default "1") built from region ids. The buy-now test expects
        // it to be shown as the full province, city and district text followed by the street.
        StubCalls.post(app, "/Selfsetting/address", "token", token, "r_id", "1", "city_id", "2", "county_id", "201", "ua_detail", "经十路1号",
                "ua_name", "李师傅", "ue_tel", "13800000002", "ue_default", "1");
    }

    private String text(int id) {
        // Reads from app.activity, so it always reflects the activity the test last started,
        // followed or assigned.
        return ((TextView) app.activity.findViewById(id)).getText().toString();
    }

    @Test
    public void changingTheQuantityInTheCartKeepsTheTotalRight() throws IOException {
        addAddress();
        StubCalls.post(app, "/Order/addCart", "token", token, "p_id", "102", "ca_num", "2");
        // Set before the activity starts, together with the toCar extra; the shipped-order tests
        // pair the same extra with "toCar2".
        PreferenceManager.getInstance().putBoolean("toCar1", true);
        app.start(MainActivity.class, new Intent().putExtra("toCar", true));
        // The line shows quantity 2 because the addCart post above used ca_num 2.
        assertTrue(app.waitFor(() -> app.texts().contains("斗齿") && app.texts().contains("2")));

        // add raises the quantity from 2 to 3, and check then selects the line so that the total
        // counts it.
        app.activity.findViewById(R.id.add).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("3")));
        app.activity.findViewById(R.id.check).performClick();
        // 180.00 × 3 + 20.00 freight
        assertTrue(app.waitFor(() -> text(R.id.sum_price).equals("合计：¥560.00")));

        // reduce takes the quantity back to 2: 180.00 × 2 + 20.00 = 380.00.
        app.activity.findViewById(R.id.reduce).performClick();
        assertTrue(app.waitFor(() -> text(R.id.sum_price).equals("合计：¥380.00")));

        // Checking out makes an unpaid order of the line and opens its confirmation.
        app.activity.findViewById(R.id.toPay).performClick();
        // follow() turns the intent started by toPay into the current activity.
        assertTrue(app.follow() instanceof MakeSureCarOrderActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("斗齿") && app.texts().contains("x2")));
        assertTrue(app.server.calls.contains("/Order/createOrder"));
    }

    @Test
    public void buyingNowMakesAnOrderThatStaysUnpaid() throws IOException {
        addAddress();
        // Buys part 103 with quantity 2, which gives 950.00 × 2 + 20.00 = 1920.00 as stated below.
        Activity order = app.start(MakeSureOrderActivity.class, new Intent().putExtra("p_id", 103).putExtra("p_num", 2));
        // 950.00 × 2 + 20.00 freight
        assertTrue(app.waitFor(() -> "1920.00".equals(text(R.id.sum_price))));
        assertTrue(text(R.id.address).contains("山东省济南市历下区经十路1号"));

        order.findViewById(R.id.toPay).performClick();
        // The latest popup is the pay sheet that toPay just opened.
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pay.getContentView().findViewById(R.id.payList)).setItemChecked(1, true);
        ((CheckBox) pay.getContentView().findViewById(R.id.check)).setChecked(true);
        // Row 1 of the pay list, with the agreement box checked, is the choice that reaches
        // /Alipay/callPay, as the last assertion confirms.
        pay.getContentView().findViewById(R.id.to_pay).performClick();
        assertTrue(app.waitFor(CartAndOrderTest::failureShown));
        assertTrue(app.server.calls.containsAll(java.util.Arrays.asList("/Order/partsCreateOrder", "/Alipay/callPay")));
    }

    @Test
    public void shippedOrderIsListedAndCanBeSignedFor() {
        PreferenceManager.getInstance().putBoolean("toCar2", true);
        app.start(MainActivity.class, new Intent().putExtra("toCar", true));
        assertTrue(app.waitFor(() -> app.texts().contains("已发货") && app.texts().contains("￥280.00")));

        // Pressing receiver only opens a confirm dialog. The signing request goes out only after
        // dialog_sure is pressed.
        app.activity.findViewById(R.id.receiver).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("已完成")));
        assertTrue(app.server.calls.contains("/Order/orderSigning"));
    }

    /**
     * Looks only at the latest popup. The result view is null until the result layout is inside
     * it, so the check stays false until then. contentEquals compares against the CharSequence
     * without converting it.
     */
    private static boolean failureShown() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView result = pop.getContentView().findViewById(R.id.tv_payreuslt);
        return pop.isShowing() && result != null && "支付失败".contentEquals(result.getText());
    }

    /**
     * Idles the main looper first so the popup's RecyclerView lays out its rows. An empty list
     * leaves position 0 without a holder, and the click then throws a NullPointerException.
     */
    private static void pick(PopupWindow pop, int recycler) {
        RecyclerView list = pop.getContentView().findViewById(recycler);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void addressAddedIsListedAndCanBePickedForTheOrder() {
        // isSelect true makes the list finish with the picked address as its result, and the end
        // of the test checks that.
        Activity list = app.start(AddressActivity.class, new Intent().putExtra("isSelect", true));
        list.findViewById(R.id.add_address).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        // The recorded intent is built into a real activity with Robolectric, because the shadow
        // never launches it. It is then assigned to app.activity so the driver's helpers see it.
        Activity edit = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        app.activity = edit;
        ((EditText) edit.findViewById(R.id.name)).setText("王五");
        ((EditText) edit.findViewById(R.id.phone)).setText("13900000003");
        ((EditText) edit.findViewById(R.id.detail_address)).setText("香港中路8号");
        // The address field opens the region popup. The test idles before and after fetching it so
        // the popup and its first list exist.
        edit.findViewById(R.id.address).performClick();
        app.idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        app.idle();
        // Picks the first province, city and district in turn, idling between picks so each next
        // list is filled before its first row is clicked; the result's city is expected to be 济南市.
        pick(pop, R.id.provinceRecycler);
        app.idle();
        pick(pop, R.id.cityRecycler);
        app.idle();
        pick(pop, R.id.quRecycler);
        edit.findViewById(R.id.save_address).performClick();
        assertTrue(app.waitFor(edit::isFinishing));

        // Hands RESULT_OK back to the list, as the finished edit screen would, so the list reloads
        // and shows the new address.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        app.activity = list;
        assertTrue(app.waitFor(() -> app.texts().contains("王五") && app.texts().contains("13900000003")));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The new address is expected at row 0, and clicking it finishes the list with an
        // "address" extra.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.isFinishing());
        AddressBean picked = (AddressBean) shadowOf(list).getResultIntent().getSerializableExtra("address");
        assertEquals("香港中路8号", picked.getUa_detail());
        assertEquals("济南市", picked.getCity_name());
    }
}
