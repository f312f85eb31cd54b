/*
 * Robolectric tests of paid consultations, their chat, rating, refunds and the engineer's
 * evaluations, with two users logged in on the stub server. as() stores a LoginBean in
 * PreferenceManager to decide which user the app acts for, and setUp starts as the asker.
 * paidConsultation creates a consultation with the engineer and marks it paid through
 * StubPayments, and openChat opens the first consultation of the ongoing or ended tab. withText,
 * findPull and pop find views inside the window or the latest popup. StubCalls queries check what
 * the server stored.
 */
package com.telbetia.module.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.StubCalls;
import com.telbetia.bean.LoginBean;
import com.telbetia.module.message.ChatActivity;
import com.telbetia.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs: pay to consult 张工 (the pay SDK answers unpaid; the test then has the order paid, as the pay
 * provider's notice would); my consultations and their chat; rating and refunding a consultation;
 * reading, praising and answering evaluations. 李师傅 has one earlier consultation with 张工.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsultChatTest {
    private AppDriver app;
    private String asker;
    /**
     * Tokens from logging in as each user. The same driver serves both, and only as() switches
     * which one the app uses.
     */
    private String engineer;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        engineer = app.login("13800000001", "123456");
        asker = app.login("13800000002", "123456");
        // User id 2 with chat name "user2" is the asker, and user id 1 with "user1" is the
        // engineer, as evaluationIsPraisedAndAnsweredByTheEngineer switches later.
        as(asker, 2, "user2");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Replaces the stored login without any server call. Screens started afterwards act for this
     * user.
     */
    private static void as(String token, int uid, String chatName) {
        LoginBean user = new LoginBean();
        user.setToken(token);
        user.setU_id(uid);
        user.setHx_username(chatName);
        PreferenceManager.getInstance().setLoginBean(user);
    }

    /**
     * Depth-first search for the first shown TextView whose text matches exactly. Hidden views are
     * skipped, so a hidden copy of a label is never returned. Returns null if nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static PopupWindow pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 李师傅's consultation with 张工, paid. */
    private void paidConsultation() throws Exception {
        // Creates a consultation with user 1 and reads its order number from the response.
        String orderNum = StubCalls.post(app, "/Homepage/consultingRecords", "token", asker, "u_id", "1")
                .getAsJsonObject().get("order_num").getAsString();
        // Marks the order paid on the stub server, as the pay provider's notice would; paid must
        // report success.
        assertTrue(stubserver.StubPayments.paid(app.server, orderNum));
    }

    /** Opens the first consultation of a tab of my consultations. */
    private Activity openChat(boolean history) {
        Activity list = app.start(ZxStatusActivity.class, new Intent());
        // Checking radio_done switches the screen to the ended tab.
        if (history) {
            ((RadioButton) list.findViewById(R.id.radio_done)).setChecked(true);
        }
        assertTrue(app.waitFor(() -> app.texts().contains("张工")));
        // Clicks row 0 of each visible fragment. Only the selected tab's fragment should be
        // visible, so one chat is opened.
        for (android.support.v4.app.Fragment f : ((ZxStatusActivity) list).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
            }
        }
        Activity chat = app.follow();
        assertTrue(chat instanceof ChatActivity);
        return chat;
    }

    @Test
    public void paidConsultationIsListedAndOpensItsChat() throws Exception {
        app.start(EngineerActivity.class, new Intent().putExtra("other_id", 1));
        assertTrue(app.waitFor(() -> app.texts().contains("张工")));
        app.activity.findViewById(R.id.operator_now).performClick();
        assertTrue(app.waitFor(() -> pop() != null && pop().isShowing()));
        ((ListView) pop().getContentView().findViewById(R.id.payList)).setItemChecked(1, true);
        ((CheckBox) pop().getContentView().findViewById(R.id.check)).setChecked(true);
        pop().getContentView().findViewById(R.id.to_pay).performClick();
        // Row 1 with the agreement box checked takes the Alipay route, and the wait ends when
        // callPay has been reached.
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Alipay/callPay")));
        // The pay SDK answers unpaid: its result shows before the user goes on.
        assertTrue(app.waitFor(() -> withText(pop().getContentView(), "支付失败") != null));
        // While unpaid, the consultation is not in the asker's ongoing list.
        assertEquals(0, StubCalls.post(app, "/Consult/beingConsultList", "u_id", "2").getAsJsonArray().size());

        // Marks order ZX102 paid; the chat opened below must then carry cn_id 102.
        assertTrue(stubserver.StubPayments.paid(app.server, "ZX102"));
        // Asking again while it goes on leads to my consultations.
        app.activity.findViewById(R.id.operator_now).performClick();
        assertTrue(app.follow() instanceof ZxStatusActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("张工")));
        Activity chat = openChat(false);
        assertEquals(102, chat.getIntent().getIntExtra("cn_id", 0));
    }

    @Test
    public void chatLoadsItsHistoryAndTheConsultationIsRated() throws Exception {
        paidConsultation();
        Activity chat = openChat(false);
        // The chat loads its history only on a pull, so the pull is simulated before the
        // engineer's message is expected.
        pullToRefresh(findPull(chat.getWindow().getDecorView()));
        assertTrue(app.waitFor(() -> app.texts().contains("先检查行走马达和液压油。")));
        // The end-consultation action must not be shown to the asker in this chat.
        assertFalse(app.texts().contains("结束咨询"));

        // The "+" button opens the attachment panel, where the rating entry is chosen by its
        // string resource.
        withText(chat.getWindow().getDecorView(), "+").performClick();
        withText(chat.getWindow().getDecorView(), chat.getString(R.string.attach_pingjia)).performClick();
        assertTrue(app.waitFor(() -> pop() != null && pop().isShowing() && withText(pop().getContentView(), "回答准确") != null));
        // Sent with nothing chosen, the popup stays open for the choice.
        pop().getContentView().findViewById(R.id.sure).performClick();
        assertTrue(pop().isShowing());
        // Chooses the first rating level and idles so the popup's tags are laid out before they
        // are clicked.
        RadioGroup level = pop().getContentView().findViewById(R.id.pingjia_radio);
        ((RadioButton) level.getChildAt(0)).setChecked(true);
        app.idle();
        // A touch on the tag's text reaches the tag around it.
        ((View) withText(pop().getContentView(), "回答准确").getParent()).performClick();
        ((View) withText(pop().getContentView(), "回复及时").getParent()).performClick();
        ((EditText) pop().getContentView().findViewById(R.id.pingjia_content)).setText("讲得很清楚");
        pop().getContentView().findViewById(R.id.sure).performClick();
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Consult/evaluate")));

        // Both chosen labels reach the server, each by its own id.
        assertEquals(2, StubCalls.post(app, "/EngineerPage/engConsultEvaList", "to_uid", "1", "cel_id", "2").getAsJsonArray().size());
        // The list filtered by cel_id 1 holds two evaluations. The newest content joins the chosen
        // labels with a space, then a newline and the typed text: "回答准确" + " " + "回复及时" + "\n" +
        // "讲得很清楚".
        JsonArray evaluations = StubCalls.post(app, "/EngineerPage/engConsultEvaList", "to_uid", "1", "cel_id", "1").getAsJsonArray();
        assertEquals(2, evaluations.size());
        assertEquals("回答准确 回复及时\n讲得很清楚", evaluations.get(0).getAsJsonObject().get("ce_content").getAsString());
    }

    @Test
    public void refundedConsultationMovesToTheEndedTab() throws Exception {
        paidConsultation();
        Activity chat = openChat(false);
        // The refund action is found by its visible text in the chat window, and it opens a reason
        // popup.
        withText(chat.getWindow().getDecorView(), "退款").performClick();
        ((EditText) pop().getContentView().findViewById(R.id.reason_content)).setText("工程师一直没回复");
        pop().getContentView().findViewById(R.id.reason_sure).performClick();
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Consult/applyRefund")));
        // After the refund request, the consultation has left the asker's ongoing list.
        assertEquals(0, StubCalls.post(app, "/Consult/beingConsultList", "u_id", "2").getAsJsonArray().size());

        // Opening from the ended tab must reach the same consultation, with cn_id 102.
        Activity ended = openChat(true);
        assertEquals(102, ended.getIntent().getIntExtra("cn_id", 0));
    }

    @Test
    public void evaluationIsPraisedAndAnsweredByTheEngineer() throws Exception {
        app.start(EngineerActivity.class, new Intent().putExtra("other_id", 1));
        // The label count in brackets shows that one evaluation carries this label.
        assertTrue(app.waitFor(() -> app.texts().contains("回答准确(1)")));
        app.activity.findViewById(R.id.see_more_pingjia).performClick();
        Activity list = app.follow();
        assertTrue(list instanceof EnginPinJiaActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("回答准确 回复及时\n很专业")));
        RecyclerView rows = list.findViewById(R.id.pingjias);
        // The praise button sits inside the first evaluation's row.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.line_zan).performClick();
        assertTrue(app.waitFor(() -> app.server.calls.contains("/EngineerPage/engEvaPraise")));

        // Acts as the engineer from here, so the reply screen posts as user 1.
        as(engineer, 1, "user1");
        Activity reply = app.start(EnginReplyActivity.class, new Intent().putExtra("ce_id", 101));
        assertTrue(app.waitFor(() -> app.texts().contains("回答准确 回复及时\n很专业")));
        ((EditText) reply.findViewById(R.id.reply_text)).setText("感谢认可");
        reply.findViewById(R.id.send_reply).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("感谢认可")));
        // A single praise leaves the evaluation's praise count at 1.
        assertEquals(1, StubCalls.post(app, "/Consult/commentDetail", "ce_id", "101").getAsJsonObject().get("ce_praisenum").getAsInt());
    }

    private static SwipeRefreshLayout findPull(View view) {
        // Returns the first SwipeRefreshLayout found depth-first, or null if the window has none.
        if (view instanceof SwipeRefreshLayout) {
            return (SwipeRefreshLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SwipeRefreshLayout found = findPull(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user pulls the message list down: the layout tells its listener. */
    private static void pullToRefresh(SwipeRefreshLayout pull) throws Exception {
        // setRefreshing(true) shows the spinner but does not call the listener, so the test reads
        // the private listener field by reflection and calls onRefresh itself.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
    }
}
