/*
 * Robolectric tests of what the cart's layouts show, with a user signed in for each test. The
 * first test sets up two addresses and a cart line, checks that the cart header shows the default
 * address, and picks the other address through AddressActivity. Robolectric does not run the
 * started activity, so the test builds AddressActivity from the recorded intent and passes its
 * result back to MainActivity with receiveResult. The second test signs for the shipped order and
 * reviews it with a typed comment.
 */
package com.telbetia.module.shopcar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.StubCalls;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.mine.address.AddressActivity;
import com.telbetia.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;


/** Jobs the cart's layouts hold: choosing an address from the cart's header; reviewing a bought part with a comment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartLayoutTest {
    private AppDriver app;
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
    @Test
    public void addressChosenFromTheCartHeaderIsShownThere() throws IOException {
        // The first address is the default (ue_default "1"), so the header shows it first. The
        // second (ue_default "0") is the one picked later.
        StubCalls.post(app, "/Selfsetting/address", "token", token, "r_id", "1", "city_id", "2", "county_id", "201", "ua_detail", "经十路1号",
                "ua_name", "李师傅", "ue_tel", "13800000002", "ue_default", "1");
        StubCalls.post(app, "/Selfsetting/address", "token", token, "r_id", "1", "city_id", "2", "county_id", "201", "ua_detail", "香港中路8号",
                "ua_name", "王五", "ue_tel", "13900000003", "ue_default", "0");
        StubCalls.post(app, "/Order/addCart", "token", token, "p_id", "102", "ca_num", "1");
        PreferenceManager.getInstance().putBoolean("toCar1", true);
        Activity main = app.start(MainActivity.class, new Intent().putExtra("toCar", true));
        assertTrue(app.waitFor(() -> app.texts().contains("配送至：山东省济南市历下区经十路1号")));
        java.util.List<String> shown = app.texts();
        // texts() keeps the order of the screen, so the freight value is the entry right after its
        // label and must start with the currency sign.
        assertTrue(shown.get(shown.indexOf("运费") + 1).startsWith("¥"));

        main.findViewById(R.id.car_head).performClick();
        // The header click asks for a result, so the shadow records both the intent and its
        // request.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        Activity list = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        app.activity = list;
        assertTrue(app.waitFor(() -> app.texts().contains("王五")));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Scans the rows for the one whose nickName matches. Rows that are not laid out return
        // null and are skipped.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (row != null && "王五".contentEquals(((TextView) row.itemView.findViewById(R.id.nickName)).getText())) {
                row.itemView.performClick();
            }
        }
        assertTrue(list.isFinishing());

        // Passes the list's own result code and intent back to MainActivity, as the system would
        // when the list finishes.
        shadowOf(main).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        app.activity = main;
        assertTrue(app.waitFor(() -> app.texts().contains("配送至：山东省济南市历下区香港中路8号")));
    }

    @Test
    public void aReceivedPartIsReviewedWithATypedComment() {
        // Same opening as the shipped-order tests: the flag together with the toCar extra.
        PreferenceManager.getInstance().putBoolean("toCar2", true);
        app.start(MainActivity.class, new Intent().putExtra("toCar", true));
        assertTrue(app.waitFor(() -> app.texts().contains("已发货")));
        app.activity.findViewById(R.id.receiver).performClick();
        // Signing needs the confirm dialog; only then does the status move to completed and the
        // review button apply.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("已完成")));

        app.activity.findViewById(R.id.pingjia).performClick();
        // follow() makes the review screen current, so app.texts() below reads it.
        Activity review = app.follow();
        assertTrue(review instanceof EvaluateGoodActivity);
        assertTrue(app.texts().contains("提交"));
        ((EditText) review.findViewById(R.id.content)).setText("质量不错，装上就能用");
        review.findViewById(R.id.submit).performClick();
        // Passes once the review has reached the server's evaOrder endpoint.
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Order/evaOrder")));
    }
}
