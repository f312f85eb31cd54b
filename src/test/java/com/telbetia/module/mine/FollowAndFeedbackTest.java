/*
 * Signs in as user 1 and opens entries of the Mine tab to test the fans and follows lists and
 * feedback. For the follow test, user 2 follows user 1 directly on the stub server. User 1 then
 * follows back from the fans list and sees the mutual label, and unfollows from the follows list;
 * the server's follow list must end empty. For feedback, an empty submit is turned away with a
 * toast, and a filled one finishes the screen and reaches the server.
 */
package com.telbetia.module.mine;

import static com.telbetia.StubCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.mine.follow.FollowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs: fans and followed users from the Mine tab; sending feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowAndFeedbackTest {
    private AppDriver app;
    private String token;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // This file signs in user 1, so user 2 can act as the fan.
        token = app.signIn("13800000001", 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Opens the Mine tab, child 3 of the tab bar, clicks the given entry and returns the screen
     * that follows.
     */
    private Activity fromMineTab(int id) {
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        app.idle();
        main.findViewById(id).performClick();
        return app.follow();
    }

    @Test
    public void fanIsFollowedBackThenUnfollowed() throws Exception {
        // User 2 logs in for its own token and follows to_uid 1, leaving user 1 with one fan.
        post(app, "/Selfsetting/atteUser", "token", app.login("13800000002", "123456"), "to_uid", "1", "type", "1");

        Activity fans = fromMineTab(R.id.fans);
        assertTrue(fans instanceof FollowActivity);
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("我的粉丝", "李师傅", "关注")));
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        // getChildAt(0) is the first laid-out row, which is the only fan here.
        list.getChildAt(0).findViewById(R.id.follow).performClick();
        // The button text changing to the mutual label shows that the follow-back went through.
        assertTrue(app.waitFor(() -> app.texts().contains("互相关注")));

        Activity followed = fromMineTab(R.id.follow);
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("我的关注", "李师傅", "已关注")));
        RecyclerView rows = followed.findViewById(R.id.recyclerView);
        // In the follows list the same button unfollows, so the row is expected to disappear.
        rows.getChildAt(0).findViewById(R.id.follow).performClick();
        assertTrue(app.waitFor(() -> !app.texts().contains("李师傅")));
        assertEquals(0, post(app, "/Selfsetting/atteList", "token", token).getAsJsonArray().size());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Activity feedback = fromMineTab(R.id.feedback);
        // The empty submit is rejected with a toast straight away, before any request.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.content)).setText("希望增加配件比价功能");
        feedback.findViewById(R.id.submit).performClick();
        // The screen finishing marks a successful submit; after that come the toast and the
        // recorded opinion call.
        assertTrue(app.waitFor(feedback::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.calls.contains("/Selfsetting/opinion"));
    }
}
