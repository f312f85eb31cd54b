/*
 * Robolectric tests of the cart screen's tabs: quote history, paid orders with tracking and
 * refunds, after-sales and reviews. Each test signs in, opens MainActivity on the cart, and
 * reaches a tab's list through list(), which searches the child fragments of ShopCarFragment by
 * class. row() idles and returns a view from the first row. pop() and texts() read the latest
 * popup and its text. StubCalls and StubService set up or read server state directly.
 */
package com.telbetia.module.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.StubCalls;
import com.telbetia.module.main.MainActivity;
import com.telbetia.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: quote history; paid orders tracked and refunded; after-sales; reviewing bought parts. 李师傅 has the seeded shipped order 91. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderAfterSaleTest {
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

    /** The list of the cart screen's tab of this type. */
    private RecyclerView list(Class<? extends Fragment> tab) {
        // Looks through the activity's fragments for ShopCarFragment, then through its child
        // fragments for the tab of the given class. If the tab isn't attached, it throws an
        // AssertionError instead of returning null.
        for (Fragment f : ((AppCompatActivity) app.activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCarFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (tab.isInstance(child)) {
                        return child.getView().findViewById(R.id.recyclerView);
                    }
                }
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private View row(Class<? extends Fragment> tab, int id) {
        // Idles first so that row 0 of the tab's list is bound before it is looked up.
        app.idle();
        return list(tab).findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /**
     * Collects TextView texts depth-first, each parent before its children. It is used for popup
     * content, which lies outside the activity's views.
     */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static PopupWindow pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void quotedPartGoesIntoTheCartAtTheQuotedPrice() {
        app.start(MainActivity.class, new Intent().putExtra("toCar", true));
        assertTrue(app.waitFor(() -> app.texts().contains("液压泵（报价）")));
        // The first row of the quote history opens a popup whose to_buy button leads to a confirm
        // dialog.
        list(GoodHistoryFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        pop().getContentView().findViewById(R.id.to_buy).performClick();
        // Waits until the latest dialog is the confirm dialog, since the dialog may appear only
        // after the popup's click is handled.
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        // The cart tab lists the quote at its price, not the part's list price 12800.00.
        assertTrue(app.waitFor(() -> app.texts().contains("液压泵（报价）") && app.texts().stream().anyMatch(t -> t.contains("11800"))));
    }

    @Test
    public void quoteAtAWholePriceIsListed() {
        // Sets up a quote for user 2 on part 102 at a whole price "150". It is expected to be
        // shown as "¥150" with no decimals.
        stubserver.StubService.quoted(app.server, 2, 102, "斗齿（报价）", "150");
        app.start(MainActivity.class, new Intent().putExtra("toCar", true));
        assertTrue(app.waitFor(() -> app.texts().contains("斗齿（报价）") && app.texts().contains("¥150")));
    }

    @Test
    public void shippedOrderShowsItsTrackAndDetail() {
        PreferenceManager.getInstance().putBoolean("toCar2", true);
        app.start(MainActivity.class, new Intent().putExtra("toCar", true));
        assertTrue(app.waitFor(() -> app.texts().contains("已发货")));
        // The tracking button on the first paid order opens a popup. Its text is read through
        // texts() because it isn't in the activity.
        row(PayedFragment.class, R.id.wuliu).performClick();
        assertTrue(app.waitFor(() -> pop() != null && pop().isShowing() && texts(pop().getContentView()).contains("快件已到达济南转运中心")));
        // Dismissed so that the row below can be clicked with no popup open.
        pop().dismiss();

        list(PayedFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(app.follow() instanceof OrderDetailActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("山东省 济南市 历下区 经十路1号") && app.texts().contains("空气滤芯")));
    }

    @Test
    public void refundedPartShowsUnderAfterSales() {
        PreferenceManager.getInstance().putBoolean("toCar2", true);
        app.start(MainActivity.class, new Intent().putExtra("toCar", true));
        assertTrue(app.waitFor(() -> app.texts().contains("已发货")));
        // The first order row holds a nested list of its parts, and the refund button is on the
        // first part.
        RecyclerView parts = (RecyclerView) row(PayedFragment.class, R.id.list_view);
        parts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.refuse).performClick();
        ((EditText) pop().getContentView().findViewById(R.id.refused_content)).setText("尺寸不对");
        pop().getContentView().findViewById(R.id.refuse_sure).performClick();
        // After refuse_sure, the popup's content changes to one with an operator button, which
        // must be pressed to finish the request.
        assertTrue(app.waitFor(() -> pop().getContentView().findViewById(R.id.operator) != null && pop().isShowing()));
        pop().getContentView().findViewById(R.id.operator).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("处理中")));

        // Called only for its idle and its lookup: it fails if the after-sales tab has no first
        // row yet.
        row(ShouHouFragment.class, R.id.good_name);
        list(ShouHouFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(app.follow() instanceof RefuseDetailActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("空气滤芯") && app.texts().contains("申请时间:2026-12-17 10:00")));
    }

    @Test
    public void reviewOfAReceivedOrderShowsUnderThePart() throws Exception {
        // Signs for order 91 directly on the server, so the order is already completed when the
        // cart opens.
        StubCalls.post(app, "/Order/orderSigning", "token", token, "o_id", "91");
        PreferenceManager.getInstance().putBoolean("toCar2", true);
        app.start(MainActivity.class, new Intent().putExtra("toCar", true));
        assertTrue(app.waitFor(() -> app.texts().contains("已完成")));
        row(PayedFragment.class, R.id.pingjia).performClick();
        assertTrue(app.follow() instanceof EvaluateGoodActivity);
        RecyclerView rows = app.activity.findViewById(R.id.recyclerView);
        ((EditText) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content)).setText("滤芯很好用");
        app.activity.findViewById(R.id.submit).performClick();
        assertTrue(app.waitFor(app.activity::isFinishing));
        // Reads the comments for part 104 back from the server. The first entry's pc_comment must
        // be the typed text, which shows the review was stored against that part.
        assertEquals("滤芯很好用", StubCalls.post(app, "/Goods/goodsCommentDetail", "p_id", "104")
                .getAsJsonArray().get(0).getAsJsonObject().get("pc_comment").getAsString());
    }
}
