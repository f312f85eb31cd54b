/*
 * Covers messages between users and system notices. The left-message test posts as the user, signs
 * in as the engineer to reply in ReplyLiuyanActivity, then signs back in as the user to see the
 * reply. Notice tests reach the notice list through the messages tab, which also requires the
 * unread dot to be visible first. They then check that tapping one notice, or reading all, clears
 * both the list mark and the server's red flag. The answer test checks the messages tab badge
 * until the user opens the question list. Signing in changes whom every later call acts as, so the
 * order of signIn calls matters.
 */
package com.telbetia.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telbetia.StubCalls.post;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.issue.UserQuickIssueActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.mine.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


/** Jobs: an engineer replies to a left message; system notifications are read, one by one or all at once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {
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
    public void engineerRepliesToALeftMessageAndTheUserSeesTheReply() throws Exception {
        String userToken = app.login("13800000002", "123456");
        // The left message is posted as user 2 to uid 1, and its le_id links the reply and view
        // screens below.
        int leId = post(app, "/EngineerPage/addLeave", "token", userToken, "to_uid", "1", "le_content", "挖机冒黑烟怎么办？")
                .getAsJsonObject().get("le_id").getAsInt();

        app.signIn("13800000001", 1);
        // Opened with type 5 to reply; the user's view below uses type 6 on the same le_id.
        Activity reply = app.start(ReplyLiuyanActivity.class, new Intent().putExtra("le_id", leId).putExtra("type", 5));
        assertTrue(app.texts().contains("挖机冒黑烟怎么办？"));
        ((EditText) reply.findViewById(R.id.reply)).setText("检查空滤和喷油嘴。");
        reply.findViewById(R.id.submit).performClick();
        // The screen finishes only after the server accepts the reply, so finishing is waited for
        // before the toast is read.
        assertTrue(app.waitFor(reply::isFinishing));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        app.signIn("13800000002", 2);
        Activity shown = app.start(ReplyLiuyanActivity.class, new Intent().putExtra("le_id", leId).putExtra("type", 6));
        assertEquals("检查空滤和喷油嘴。", ((EditText) shown.findViewById(R.id.reply)).getText().toString());
        // The server itself must record the message as replied.
        assertEquals(1, post(app, "/Msg/leaveDetails", "le_id", String.valueOf(leId)).getAsJsonObject().get("le_isreply").getAsInt());
    }

    /**
     * Opens the messages tab (index 1) and requires the unread notice dot before opening the
     * notice list, so each notice test starts with something unread.
     */
    private Activity noticesFromTheMessagesTab() {
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        app.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.sys_point).getVisibility());
        main.findViewById(R.id.sys_msg).performClick();
        return app.follow();
    }

    @Test
    public void tappingANoticeMarksItRead() throws Exception {
        String token = app.signIn("13800000001", 1);
        Activity notices = noticesFromTheMessagesTab();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        assertTrue(app.waitFor(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        // The first row's unread tip must hide, and the server's is_red must drop to 0 for the
        // same token.
        assertTrue(app.waitFor(() -> !list.getChildAt(0).findViewById(R.id.tip).isShown()));
        assertEquals(0, post(app, "/Msg/index", "token", token).getAsJsonObject().get("is_red").getAsInt());
        // The certification notice opens the 我的 tab.
        MainActivity opened = (MainActivity) app.follow();
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MineFragment);
    }

    @Test
    public void answersShowOnTheMessagesTabUntilTheUserListsThem() throws Exception {
        String pmId = post(app, "/UserQuestions/putQuestion", "u_id", "2", "pm_u_comment", "挖机回转无力怎么办？", "pm_img_type", "0")
                .getAsJsonObject().get("pm_id").getAsString();
        // The engineer answers the new question through the API, so the user sees an answer on
        // first opening the messages tab.
        post(app, "/Selfsetting/answerQuestion", "token", app.login("13800000001", "123456"), "pm_id", pmId, "pm_reply", "检查回转马达。");
        app.signIn("13800000002", 2);
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        assertTrue(app.waitFor(() -> "检查回转马达。".equals(((TextView) main.findViewById(R.id.issue_content)).getText().toString())));
        // The badge reads 2 before the user lists the questions.
        assertEquals("2", ((TextView) main.findViewById(R.id.issue_point)).getText().toString());
        main.findViewById(R.id.issue_msg).performClick();
        assertTrue(app.follow() instanceof UserQuickIssueActivity);

        // A fresh main screen shows the same answer text, but the badge must now be gone.
        MainActivity back = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) back.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        assertTrue(app.waitFor(() -> "检查回转马达。".equals(((TextView) back.findViewById(R.id.issue_content)).getText().toString())));
        assertEquals(View.GONE, back.findViewById(R.id.issue_point).getVisibility());
    }

    @Test
    public void readingAllNoticesClearsTheMessagesTabMark() throws Exception {
        app.signIn("13800000001", 1);
        Activity notices = noticesFromTheMessagesTab();
        assertTrue(app.texts().contains("您的账号已通过实名认证"));
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // The first notice starts unread. Read-all must hide its tip, and afterwards the messages
        // tab's notice dot must be gone.
        assertTrue(list.getChildAt(0).findViewById(R.id.tip).isShown());
        notices.findViewById(R.id.read_all).performClick();
        assertTrue(app.waitFor(() -> !list.getChildAt(0).findViewById(R.id.tip).isShown()));

        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        app.idle();
        assertEquals(View.GONE, main.findViewById(R.id.sys_point).getVisibility());
    }
}
