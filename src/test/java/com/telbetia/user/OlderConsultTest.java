/*
 * Robolectric tests of the consult tab, paying an engineer and the chat, run through an OlderUi
 * signed in as user 2. signIn switches who is on the device by logging the chat client out,
 * storing the HX id and engineer flag, then opening the main screen, and closes the alert a
 * waiting message raises. say writes into the chat's first EditText and sends, and
 * lastNotification reads the newest posted notification through Robolectric's NotificationManager
 * shadow. A test seeds a consultation with ui.result, then checks the screens on each side and the
 * server's chat and order records.
 */
package com.telbetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.telbetia.R;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.user.activity.ChatActivity;
import com.telbetia.user.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs C1–C3 of the older version: the consult tab, paying an engineer, the chat. */
@RunWith(RobolectricTestRunner.class)
public class OlderConsultTest {
    /**
     * Rebuilt for every test and its app stopped afterwards.
     */
    private OlderUi ui;

    @Before
    public void setUp() throws Exception {
        ui = new OlderUi().as("2", "13800000002");
    }

    @After
    public void tearDown() {
        ui.app.stop();
    }

    /** Types into the open chat and sends. */
    private void say(String text) {
        // The input field is taken as the first EditText found depth-first under the container.
        firstEditText(ui.app.activity.findViewById(R.id.container)).setText(text);
        ui.tap("发送");
        // Fails unless the sent text shows up in the conversation.
        assertTrue(ui.shows(text));
    }

    /** Signs in on this device as a user or the engineer, as the app's logout and login leave it, and opens the main screen. */
    private void signIn(String id, String phone, String hxId, boolean engineer) throws Exception {
        // The previous user's chat session is ended before the next user's HX id and engineer flag
        // are stored.
        EMClient.getInstance().logout(true);
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), PreferencesUtil.KEY_HX_ID, hxId);
        PreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), PreferencesUtil.KEY_IS_ENGINEER, engineer);
        Activity main = ui.as(id, phone).main();
        // A message waiting for him also pops up the app's alert; he closes it.
        if (ui.app.follow() != main) {
            ui.tap("关闭");
            ui.app.activity = main;
        }
    }

    /** Opens 张工's page and his 立即咨询 pay screen. */
    private void openPay() throws Exception {
        // Engineer id 1 is 张工, whose button shows his price of 30 per consultation.
        ui.start("user.activity.EngineerDetailActivity", "id", "1");
        assertTrue(ui.shows("立即咨询（¥ 30元/次）"));
        ui.click(R.id.tv_ask);
        assertTrue(ui.app.follow() instanceof PayActivity);
    }

    private static String lastNotification() {
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Gives "" rather than null when nothing was posted, so endsWith checks inside waitFor
        // keep retrying instead of throwing.
        return shown.isEmpty() ? "" : String.valueOf(shadowOf(shown.get(shown.size() - 1)).getContentText());
    }

    @Test
    public void consultationsAreListedOnBothSidesAndTheEngineerIsNotifiedOfTheUsersMessageAndAnswersIt() throws Exception {
        // The consultation between user 2 and engineer 1 exists before either side signs in, so
        // both tabs list it.
        ui.result("chatToUser", "userid", "2", "chat_userid", "1", "type", "0", "is_type", "1");
        signIn("2", "13800000002", "user2", false);
        View mine = ui.tab(2);
        assertTrue(ui.shows("张工", "咨询中"));
        ui.tap(mine, "张工");
        assertTrue(ui.app.follow() instanceof ChatActivity);
        say("挖机回转时有异响");

        // The engineer's HX id is his phone number, unlike user 2's.
        signIn("1", "13800000001", "13800000001", true);
        // The engineer is told of the user's message by a notification whose text ends with it.
        assertTrue(ui.app.waitFor(() -> lastNotification().endsWith("挖机回转时有异响")));
        View consult = ui.tab(2);
        assertTrue(ui.shows("李师傅"));
        ui.tap(consult, "李师傅");
        assertTrue(ui.app.follow() instanceof ChatActivity);
        assertTrue(ui.shows("李师傅", "挖机回转时有异响"));
        say("先检查回转马达和减速机");

        // Back as the user, the engineer's reply must be in the same conversation.
        signIn("2", "13800000002", "user2", false);
        ui.tap(ui.tab(2), "张工");
        assertTrue(ui.app.follow() instanceof ChatActivity);
        assertTrue(ui.shows("挖机回转时有异响", "先检查回转马达和减速机"));
    }

    @Test
    public void engineerIsPaidUnpaidThenTheChatStarts() throws Exception {
        openPay();
        // ll_ali picks Alipay; its payment fails in the test, and the order is still recorded with
        // 未支付 in its info.
        ui.click(R.id.ll_ali);
        ui.click(R.id.tv_pay);
        assertTrue(ui.app.waitFor(() -> "支付失败".equals(ui.toast())));
        JsonObject order = ui.result("cashMsg", "userid", "2").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("咨询-张工（未支付）", order.get("info").getAsString());

        // Paid (set by the test, as the Alipay answer 9000 does): the success screen starts the chat.
        ui.start("user.activity.PaySuccessActivity");
        // tv_back on the success screen opens the chat, and chatList type 0 then holds one
        // consultation.
        ui.click(R.id.tv_back);
        assertTrue(ui.app.follow() instanceof ChatActivity);
        assertTrue(ui.shows("张工"));
        assertEquals(1, ui.result("chatList", "userid", "2", "type", "0").getAsJsonArray().size());
    }

    @Test
    public void payWithNoMethodTappedGoesToWeChatAndLeavesTheOrderUnpaid() throws Exception {
        openPay();
        ui.click(R.id.tv_pay);
        // The order is made and handed on (RESULT_OK); the WeChat stand-in answers nothing, so no Alipay failure.
        assertTrue(ui.app.waitFor(() -> org.robolectric.Shadows.shadowOf(ui.app.activity).getResultCode() == android.app.Activity.RESULT_OK));
        // A null toast here means no failure toast was shown.
        assertEquals(null, ui.toast());
        JsonObject order = ui.result("cashMsg", "userid", "2").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("咨询-张工（未支付）", order.get("info").getAsString());
    }

    /**
     * Returns view itself if it is an EditText, otherwise searches its children in order and
     * returns the first hit; non-group views and groups without one give null.
     */
    private static android.widget.EditText firstEditText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = firstEditText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void chatIsHeldEndedAndRated() throws Exception {
        ui.result("chatToUser", "userid", "2", "chat_userid", "1", "type", "0", "is_type", "1");
        ui.main();
        ui.tap(ui.tab(2), "张工");
        assertTrue(ui.app.follow() instanceof ChatActivity);
        say("挖机回转时有异响");

        // Ending the chat needs the confirm dialog; the rating panel pingjia then appears.
        ui.click(R.id.tv_end_chat);
        ui.inDialog("ConfirmEndChatDialog", R.id.tv_sure);
        assertTrue(ui.app.waitFor(() -> ui.app.activity.findViewById(R.id.pingjia).isShown()));
        View rating = ui.app.activity.findViewById(R.id.pingjia);
        // Without text the rating is refused; with text but only two of the three star rows set it
        // is refused again with 请完善五星打分.
        ui.click(R.id.tv_commit_pj);
        assertEquals("请输入评价", ui.toast());
        ui.type(R.id.et_pj_content, "回复及时，问题已解决");
        rating.findViewById(R.id.star1).findViewById(R.id.pj_cb4).performClick();
        rating.findViewById(R.id.star2).findViewById(R.id.pj_cb3).performClick();
        ui.click(R.id.tv_commit_pj);
        assertEquals("请完善五星打分", ui.toast());
        rating.findViewById(R.id.star3).findViewById(R.id.pj_cb2).performClick();
        // With all three rows set the rating is saved: chatList type 1 then holds the ended chat
        // and the engineer's attitude and speed read 5.0 and 3.0.
        ui.click(R.id.tv_commit_pj);
        assertTrue(ui.shows("我的评价: 回复及时，问题已解决"));
        assertEquals(1, ui.result("chatList", "userid", "2", "type", "1").getAsJsonArray().size());
        JsonObject engineer = ui.result("getUserInfo", "userid", "1").getAsJsonObject();
        assertEquals(5.0, engineer.get("attitude").getAsDouble(), 0.001);
        assertEquals(3.0, engineer.get("speed").getAsDouble(), 0.001);
    }
}
