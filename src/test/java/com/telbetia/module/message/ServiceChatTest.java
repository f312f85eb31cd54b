/*
 * Exercises the customer-service chat reached from the shop: its pulled history with an order
 * card, the same history for a visitor who is not logged in, and paying the card's order through
 * MakeSureKefuOrderActivity. setUp writes a hand-built LoginBean to PreferenceManager, holding a
 * token from a real stub login, user id 2 and chat user user2, so the app sees a signed-in user
 * without the login screen. The visitor test clears that bean again. chatWithHistory is the shared
 * path: it opens the chat, fires pull-to-refresh, and waits for the greeting.
 */
package com.telbetia.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.bean.LoginBean;
import com.telbetia.module.peijian.ShopActivity;
import com.telbetia.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs: chat with customer service, also as a visitor (its history holds the card of an order it made up, 92); pay that order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceChatTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        LoginBean user = new LoginBean();
        user.setToken(app.login("13800000002", "123456"));
        user.setU_id(2);
        user.setHx_username("user2");
        PreferenceManager.getInstance().setLoginBean(user);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Depth-first search by class, with the root checked first; isInstance also accepts
     * subclasses; returns null if no view matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the service chat from the shop and pulls its history down. */
    private Activity chatWithHistory() throws Exception {
        app.start(ShopActivity.class, new Intent());
        app.activity.findViewById(R.id.to_kefu).performClick();
        Activity chat = app.follow();
        assertTrue(chat instanceof KeFuChatActivity);
        SwipeRefreshLayout pull = find(chat.getWindow().getDecorView(), SwipeRefreshLayout.class);
        // The refresh listener sits in SwipeRefreshLayout's private mListener field, so reflection
        // calls onRefresh directly instead of faking a swipe; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The history has loaded only once the greeting text shows.
        assertTrue(app.waitFor(() -> app.texts().contains("您好，客服小王为您服务。")));
        return chat;
    }

    @Test
    public void historyShowsTheGreetingAndTheOrderCard() throws Exception {
        chatWithHistory();
        // The card names the order's receiver and asks the server whether it is paid.
        assertTrue(app.waitFor(() -> app.texts().contains("李师傅") && app.texts().contains("去支付")));
        // containsAll does not depend on order, so the two calls may come in either sequence.
        assertTrue(app.server.calls.containsAll(java.util.Arrays.asList("/Msg/serviceMsg", "/CustomerCloud/getOrderInfo")));
    }

    @Test
    public void visitorPullsHisServiceHistory() throws Exception {
        // With no login bean left, the test then reads a visitor id after launch and seeds a
        // greeting for it, so chatWithHistory's wait can pass for the visitor as well.
        PreferenceManager.getInstance().setLoginBean(null);
        app.launch();
        String visitor = PreferenceManager.getInstance().getVisitor().getU_id();
        stubserver.StubService.said(app.server, visitor, "您好，客服小王为您服务。", "2026-12-16 09:00:00");
        chatWithHistory();
    }

    @Test
    public void orderOfTheCardIsPaidFromItsConfirmation() throws Exception {
        Activity chat = chatWithHistory();
        assertTrue(app.waitFor(() -> app.texts().contains("去支付")));
        chat.findViewById(R.id.toPay).performClick();
        Activity order = app.follow();
        assertTrue(order instanceof MakeSureKefuOrderActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("斗齿")));
        // The payment popup the confirmation screen shows is taken from the latest popup record.
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pay.getContentView().findViewById(R.id.payList)).setItemChecked(1, true);
        ((CheckBox) pay.getContentView().findViewById(R.id.check)).setChecked(true);
        pay.getContentView().findViewById(R.id.to_pay).performClick();
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Alipay/callPay")));

        // Once the pay provider says so, the order counts as paid.
        assertTrue(stubserver.StubPayments.paid(app.server, "PJ92"));
        // o_id goes in as the String 92 here; reopening the screen after payment must raise the
        // already-paid toast.
        app.start(MakeSureKefuOrderActivity.class, new Intent().putExtra("o_id", "92"));
        assertTrue(app.waitFor(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast())));
        // The order number is PJ plus the o_id extra, so 92 gives PJ92, the key given to
        // StubPayments above.
        assertEquals("PJ92", "PJ" + order.getIntent().getStringExtra("o_id"));
        // OrderDetailActivity gets o_id as the int 92, unlike the String extra the confirmation
        // screen uses.
        app.start(com.telbetia.module.shopcar.OrderDetailActivity.class, new Intent().putExtra("o_id", 92));
        assertTrue(app.waitFor(() -> app.texts().containsAll(java.util.Arrays.asList("付款时间:2026-12-17 10:30", "交易编号:TPJ92"))));
    }
}
