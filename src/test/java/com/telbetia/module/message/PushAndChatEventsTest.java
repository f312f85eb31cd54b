/*
 * Drives the app under Robolectric through incoming events: a JPush notification broadcast as
 * opened and then as received, a Hyphenate chat message carrying consult attributes, and a
 * helpdesk message that arrives while its chat screen is open and again after it is closed. Every
 * test signs in the same user in setUp and reuses its token to change stub-server state directly.
 * openStarted turns the application's latest start request into a running activity so assertions
 * can read the screen an event raised. For popups the test goes one step further: it clicks the
 * info view and checks the intent the popup itself requested, without launching that target.
 */
package com.telbetia.module.message;

import static com.telbetia.StubCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.AlertDialogActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import cn.jpush.android.api.JPushInterface;

/** Jobs: a push notification arrives and is tapped; chat messages arrive while their chat is closed or open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushAndChatEventsTest {
    /**
     * A new driver is made for each test and stopped in tearDown, so no screen or stub-server
     * state carries over between tests.
     */
    private AppDriver app;
    private Application application;
    /**
     * The token returned by signIn lets the test call the stub server directly as the same
     * signed-in user.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        application = RuntimeEnvironment.getApplication();
        token = app.signIn("13800000002", 2);
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failing ones.
        app.stop();
    }

    /**
     * Clicks the tab bar's child at index 1, which these tests use as the messages tab, and
     * returns only after app.idle() has run.
     */
    private MainActivity messagesTab() {
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        app.idle();
        return main;
    }

    /** Opens the screen the app started last, as the system would. */
    private Activity openStarted() throws Exception {
        // getNextStartedActivity removes the intent it returns, so each start can be opened once;
        // if nothing was started, getComponent throws NullPointerException and the test fails.
        Intent next = shadowOf(application).getNextStartedActivity();
        // The class is resolved by name and narrowed with asSubclass, so a started screen of any
        // type is launched with the very intent the app built, extras included.
        return app.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    @Test
    public void pushArrivingShowsItsNoticeAndTappingItOpensThePart() throws Exception {
        app.start(MainActivity.class, new Intent());
        // An opened-notification intent in the app's package category; the payload with msg_type
        // 24 and id 101 is the one this test expects to lead to PeiJIanDetailActivity.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(application.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "配件上新").putExtra(JPushInterface.EXTRA_ALERT, "液压泵到货了")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"msg_type\":24,\"id\":101}");
        application.sendBroadcast(push);
        app.idle();
        assertTrue(openStarted() instanceof PeiJIanDetailActivity);
        // waitFor lets the detail text appear after its data arrives instead of requiring it at
        // once.
        assertTrue(app.waitFor(() -> app.texts().stream().anyMatch(t -> t.contains("液压泵"))));

        // The same intent object is reused with only its action changed to RECEIVED, so title,
        // alert and extra stay identical between the two cases.
        application.sendBroadcast(push.setAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        app.idle();
        // A received notice starts AlertDialogActivity with the alert text, not the detail screen
        // itself.
        Activity notice = openStarted();
        assertTrue(notice instanceof AlertDialogActivity);
        assertTrue(app.texts().contains("液压泵到货了"));
        notice.findViewById(R.id.info).performClick();
        // Only the class name of the requested screen is checked, read from the notice's own
        // shadow.
        assertEquals(PeiJIanDetailActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consultMessageRaisesThePopupThatOpensItsChatAndTheTabReloads() throws Exception {
        MainActivity main = messagesTab();
        // The dot is asserted visible first, so the later GONE proves a change caused by the
        // incoming message.
        assertEquals(View.VISIBLE, main.findViewById(R.id.sys_point).getVisibility());
        // Marks type 1 system messages read on the stub server, so a reload after the message
        // finds nothing unread and can hide the dot.
        post(app, "/Msg/systemMsgMarkRead", "token", token, "type", "1");
        // A received text message whose attributes drive what follows: nickName feeds the popup
        // text, and cn_id 7 and the sender are expected back in the chat intent.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody("您好，问题我看了"));
        message.setFrom("user1");
        message.setAttribute("nickName", "张工");
        message.setAttribute("u_img", "");
        message.setAttribute("cn_id", 7);
        message.setAttribute("is_zxed", 1);
        // Injects the message into the Hyphenate chat manager as if it came from the network, so
        // the app's registered listeners handle it.
        EMClient.getInstance().chatManager().receiveMessage(message);
        app.idle();
        assertEquals(View.GONE, main.findViewById(R.id.sys_point).getVisibility());

        Activity popup = openStarted();
        assertTrue(app.texts().contains("张工发来一条咨询消息"));
        popup.findViewById(R.id.info).performClick();
        // The popup's own shadow holds the chat intent it requested; the chat screen is not
        // started.
        Intent chat = shadowOf(popup).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user1", chat.getStringExtra("userId"));
        // getIntExtra's default of 0 means a missing cn_id extra fails the comparison with 7.
        assertEquals(7, chat.getIntExtra("cn_id", 0));
    }

    @Test
    public void serviceMessageRaisesThePopupOnlyWhileItsChatIsClosed() throws Exception {
        messagesTab();
        // The chat is built for service IM number kefuim, the same sender serviceMessage uses;
        // setup() takes it through create, start and resume.
        ActivityController<KeFuChatActivity> open = Robolectric.buildActivity(KeFuChatActivity.class,
                new IntentBuilder(application).setTargetClass(KeFuChatActivity.class).setServiceIMNumber("kefuim").build()).setup();
        app.idle();
        // Earlier recorded starts are dropped so the null check below concerns only the message.
        shadowOf(application).clearNextStartedActivities();
        ChatClient.getInstance().chatManager().receiveMessage(serviceMessage());
        app.idle();
        // While the chat for that sender is showing, the message must not start a popup.
        assertNull(shadowOf(application).getNextStartedActivity());

        // The chat is taken through pause, stop and destroy so the second message arrives with it
        // closed.
        open.pause().stop().destroy();
        ChatClient.getInstance().chatManager().receiveMessage(serviceMessage());
        app.idle();
        Activity popup = openStarted();
        assertTrue(app.texts().contains("您有一条新的客服消息"));
        popup.findViewById(R.id.info).performClick();
        assertEquals(KeFuChatActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A new Message is built on each call, so the two receives deliver distinct messages.
     */
    private static Message serviceMessage() {
        Message message = Message.createReceiveMessage(Message.Type.TXT);
        message.addBody(new EMTextMessageBody("您好，请问需要什么配件？"));
        message.setFrom("kefuim");
        return message;
    }
}
