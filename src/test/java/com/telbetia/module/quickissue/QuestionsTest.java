/*
 * Exercises the quick-question screens as user 2 against the stub: the answered list with its like
 * and follow buttons, a question's detail, and the ask form. Results are confirmed on screen and
 * again through /Problem/details, read by the post() helper. Question 101 is the stub's answered
 * one, and a newly asked question becomes 102.
 */
package com.telbetia.module.quickissue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.ReleaseSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs: browse answered questions and like one; read a question's answer; ask a question. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestionsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.signIn("13800000002", 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void answeredQuestionsAreListedAndALikeIsKept() {
        Activity list = app.start(QuickIssueListActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("挖机行走无力是什么原因？")));
        assertTrue(app.texts().contains("张工"));
        RecyclerView issues = list.findViewById(R.id.issues);
        // The like button on the first row; its count goes to 3, and the server's pm_fabulous must
        // agree.
        issues.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zan).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("3")));
        assertEquals(3, post("/Problem/details", "pm_id", "101", "u_id", "2").get("pm_fabulous").getAsInt());
    }

    @Test
    public void followOnTheListStaysAfterAReload() {
        Activity list = app.start(QuickIssueListActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("挖机行走无力是什么原因？")));
        RecyclerView issues = list.findViewById(R.id.issues);
        issues.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.guanzhu).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("已关注")));

        // Starting the list again reloads it, so 已关注 showing again means the follow was stored,
        // not only drawn.
        app.start(QuickIssueListActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("已关注")));
    }

    @Test
    public void detailShowsTheAnswer() {
        Activity detail = app.start(IssueDetailActivity.class, new Intent().putExtra("pm_id", 101));
        assertTrue(app.waitFor(() -> app.texts().contains("先检查行走马达和液压油。")));
        // The question has no photos or video, so no tile shows.
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.images)).getAdapter().getItemCount());
        assertTrue(app.texts().contains("已解答"));
        assertTrue(app.texts().contains("挖机行走无力是什么原因？"));
    }

    @Test
    public void questionAndRelatedRowsWithoutImagesLeaveNoGap() throws Exception {
        // The question posted here becomes 102 and has no images (pm_img_type 0); its own images
        // view and the first related row's images view must both take no height.
        com.telbetia.StubCalls.post(app, "/UserQuestions/putQuestion", "u_id", "2", "pm_u_comment", "发动机冒黑烟怎么办？", "pm_img_type", "0");
        Activity detail = app.start(IssueDetailActivity.class, new Intent().putExtra("pm_id", 102));
        RecyclerView related = detail.findViewById(R.id.tuijianList);
        // Also waits for the related list to bind its first row, since the height check reads it.
        assertTrue(app.waitFor(() -> app.texts().contains("发动机冒黑烟怎么办？") && related.findViewHolderForAdapterPosition(0) != null));
        assertEquals(0, detail.findViewById(R.id.images).getHeight());
        assertEquals(0, related.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.images).getHeight());
    }

    @Test
    public void askingAQuestionStoresItAndShowsSuccess() {
        Activity ask = app.start(IssueReleaseActivity.class, new Intent());
        ((TextView) ask.findViewById(R.id.pinpai)).setText("三一");
        ((TextView) ask.findViewById(R.id.type)).setText("挖掘机");
        ((EditText) ask.findViewById(R.id.content)).setText("发动机冒黑烟怎么办？");
        ask.findViewById(R.id.submit).performClick();
        // Waits for the stub to receive the question before following to the screen the submit
        // opened.
        assertTrue(app.waitFor(() -> app.server.calls.contains("/UserQuestions/putQuestion")));
        Activity done = app.follow();
        assertTrue(done instanceof ReleaseSuccessActivity);
        assertTrue(app.texts().contains("问题发布成功！点击「消息」查看详情"));
        // The stored question 102 keeps the typed text and the asker's id.
        com.google.gson.JsonObject asked = post("/Problem/details", "pm_id", "102", "u_id", "2");
        assertEquals("发动机冒黑烟怎么办？", asked.get("pm_u_comment").getAsString());
        assertEquals(2, asked.get("u_id").getAsInt());
    }

    /** What the stub server answers for a path, read as the app would. */
    private com.google.gson.JsonObject post(String path, String... keyValues) {
        // Wraps the IOException from StubCalls.post in an AssertionError, so tests and lambdas can
        // call it without a throws clause, and reads the reply as a JSON object.
        try {
            return com.telbetia.StubCalls.post(app, path, keyValues).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
