/*
 * Drives the engineer profile screen through the shared app driver, signed in before each test as
 * user 2, against a stub server. Each test opens the profile of engineer 1 and acts on it through
 * its views. It then checks the result two ways: by what the screen shows, and by what the stub
 * server recorded or now returns. The driver's current activity, its text snapshot and the
 * server's call log tie the steps together.
 */
package com.telbetia.module.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telbetia.StubCalls.post;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telbetia.AppDriver;
import com.telbetia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Jobs: an engineer's profile, follow the engineer and leave a message; the engineer's page of answers and articles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineerProfileTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Signs in as user 2 before every test. The message check below relies on this, since it
        // expects the stored author to be user 2.
        app.signIn("13800000002", 2);
    }

    @After
    public void tearDown() {
        // Stops the driver after each test so no screen or server state carries into the next
        // test.
        app.stop();
    }

    @Test
    public void profileShowsTheEngineerWhoCanBeFollowedAndLeftAMessage() throws Exception {
        // The other_id extra tells the screen whose profile to load, here engineer 1.
        Activity engineer = app.start(EngineerActivity.class, new Intent().putExtra("other_id", 1));
        assertTrue(app.texts().contains("张工"));
        assertTrue(app.texts().contains("30.00元/次"));
        // The certificates his application uploaded.
        assertEquals(java.util.Arrays.asList("cert1.png", "cert2.png"), ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((android.support.v7.widget.RecyclerView) engineer.findViewById(R.id.zhengshuList)).getAdapter()).getData());
        TextView follow = engineer.findViewById(R.id.follow);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        // The follow request answers asynchronously, so the test polls until the label changes
        // instead of reading it straight after the click.
        assertTrue(app.waitFor(() -> "已关注".contentEquals(follow.getText())));

        engineer.findViewById(R.id.liuyan).performClick();
        // Clicking the message button opens a popup rather than a new activity, so its content
        // view is taken from the last popup the application recorded.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.liuyan_content)).setText("想约您看看我的挖机");
        pop.getContentView().findViewById(R.id.sure).performClick();
        // Waits for the stub server to log the add-message call before going on. Without this, the
        // read-back below could run before the message is stored.
        assertTrue(app.waitFor(() -> app.server.calls.contains("/EngineerPage/addLeave")));
        // Runs the remaining queued work so the screen has handled the server's answer before the
        // test leaves it.
        app.idle();
        // Reads the stored message back from the server under id 101. This checks its text and
        // that its author is the signed-in user 2.
        JsonObject left = post(app, "/Msg/leaveDetails", "le_id", "101").getAsJsonObject();
        assertEquals("想约您看看我的挖机", left.get("le_content").getAsString());
        assertEquals(2, left.get("u_id").getAsInt());

        // Opened again, the profile shows what the server now holds.
        app.start(EngineerActivity.class, new Intent().putExtra("other_id", 1));
        // Restarting the activity makes it fetch again. The follow label and the fan count of 1
        // therefore come from server state, not from the view changed earlier.
        assertEquals("已关注", ((TextView) app.activity.findViewById(R.id.follow)).getText().toString());
        assertEquals("1", ((TextView) app.activity.findViewById(R.id.fan_num)).getText().toString());
    }

    @Test
    public void engineerPageListsHisAnswersAndArticles() {
        Activity engineer = app.start(EngineerActivity.class, new Intent().putExtra("other_id", 1));
        // Tapping the head image leads to the engineer's own page. The next step follows to it and
        // checks the activity type.
        engineer.findViewById(R.id.head).performClick();
        assertTrue(app.follow() instanceof com.telbetia.module.userinfo.EnginnerUserActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("挖机行走无力是什么原因？")));
        // Each list is checked twice: its row text must appear, and the stub server must have
        // logged the call that feeds it.
        assertTrue(app.server.calls.contains("/EngineerPage/problemSolving"));
        assertTrue(app.waitFor(() -> app.texts().contains("挖掘机液压系统保养要点")));
        assertTrue(app.server.calls.contains("/Selfsetting/technicalPaper"));
    }
}
