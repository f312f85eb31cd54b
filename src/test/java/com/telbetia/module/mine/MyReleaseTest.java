/*
 * Drives the own-release screen reached from the Mine tab and checks three of its lists against
 * the stub server: questions, used machines and articles. Each test signs a user in and opens the
 * screen through myRelease(). It then finds rows by their visible text with find() and inRow() and
 * acts on them by click or by touch events from swipe(). Finally it reads the server's list back
 * with post(), so a change counts only if it reached the server.
 */
package com.telbetia.module.mine;

import static com.telbetia.StubCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.issue.QuickIssueActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.mine.release.MyReleaseActivity;
import com.telbetia.view.DragRemoveView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs: my questions (pending, answered); my used machines and rentals; my articles, from Mine's 我的发布. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyReleaseTest {
    /**
     * A new driver for each test, stopped in tearDown; token keeps the signed-in user's token for
     * the stub calls that check results.
     */
    private AppDriver app;
    private String token;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Taps the fourth tab-bar child (index 3) and then the release entry; idle() lets the tab
     * switch settle before that view is clicked, and the assert stops the test if the click led
     * anywhere but MyReleaseActivity.
     */
    private Activity myRelease() {
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        app.idle();
        main.findViewById(R.id.release).performClick();
        Activity release = app.follow();
        assertTrue(release instanceof MyReleaseActivity);
        return release;
    }

    /** The view of the given id in the list row that shows this text. */
    private View inRow(String text, int id) {
        // Climbs from the matching text to the view whose parent is the RecyclerView, which is the
        // row's item view, so the id lookup stays inside that one row; the text must be on screen,
        // since find() returns null otherwise.
        View view = find(app.activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals the string; a
     * partial match does not count, and null comes back when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void swipe(View row, int action, float x) {
        // Zero times and a fixed y of 20; the event is sent straight to the row, so only the row's
        // own touch handling receives it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 20, 0);
        row.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pendingQuestionIsDeletedAndAnAnsweredOneShowsItsAnswer() throws Exception {
        token = app.signIn("13800000002", 2);
        // The question is stored with pm_img_type 0, so its row has no pictures and its images
        // view must take zero height.
        post(app, "/UserQuestions/putQuestion", "u_id", "2", "pm_u_comment", "发动机冒黑烟怎么办？", "pm_img_type", "0");
        myRelease();
        assertTrue(app.waitFor(() -> app.texts().contains("发动机冒黑烟怎么办？")));
        assertEquals(0, inRow("发动机冒黑烟怎么办？", R.id.images).getHeight());
        inRow("发动机冒黑烟怎么办？", R.id.delete).performClick();
        assertTrue(app.waitFor(() -> !app.texts().contains("发动机冒黑烟怎么办？")));
        // Type 1 comes back empty, so the delete reached the server as well as the screen.
        assertEquals(0, post(app, "/Msg/problemList", "token", token, "type", "1").getAsJsonArray().size());

        // The answered radio button loads a question the stub already holds, and its info button
        // opens the answer screen.
        app.activity.findViewById(R.id.radio_done).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("挖机行走无力是什么原因？")));
        inRow("挖机行走无力是什么原因？", R.id.info).performClick();
        assertTrue(app.follow() instanceof QuickIssueActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("先检查行走马达和液压油。")));
    }

    @Test
    public void ownMachineIsRenewedToTheTopAndAnotherDeleted() throws Exception {
        token = app.signIn("13800000001", 1);
        myRelease();
        find(app.activity.getWindow().getDecorView(), "二手设备").performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("卡特彼勒CAT950") && app.texts().contains("三一SY135C")));
        // Slid open by a finger, its 重新上架 renews it; the reloaded rows show closed again.
        DragRemoveView row = (DragRemoveView) inRow("卡特彼勒CAT950", R.id.dragView);
        // Down at x=600, moves to 400 and 0, then up: a 600-pixel drag to the left that must leave
        // child 1 shifted left, opening the row.
        swipe(row, MotionEvent.ACTION_DOWN, 600);
        swipe(row, MotionEvent.ACTION_MOVE, 400);
        swipe(row, MotionEvent.ACTION_MOVE, 0);
        swipe(row, MotionEvent.ACTION_UP, 0);
        app.idle();
        assertTrue(row.getChildAt(1).getTranslationX() < 0);
        inRow("卡特彼勒CAT950", R.id.update).performClick();
        // LocalDate.toString() gives year-month-day, the form the renewed row's date is matched
        // in.
        String today = java.time.LocalDate.now().toString();
        assertTrue(app.waitFor(() -> app.texts().contains(today)));
        for (String name : new String[]{"卡特彼勒CAT950", "三一SY135C"}) {
            DragRemoveView shown = (DragRemoveView) inRow(name, R.id.dragView);
            assertEquals(0f, shown.getChildAt(1).getTranslationX(), 0f);
            assertEquals(View.INVISIBLE, shown.getChildAt(0).getVisibility());
        }
        JsonArray mine = post(app, "/Selfsetting/issueEquipmentList", "token", token).getAsJsonArray();
        // The renewed machine, e_id 102 in the stub, now comes first in the server's list.
        assertEquals(102, mine.get(0).getAsJsonObject().get("e_id").getAsInt());

        inRow("三一SY135C", R.id.delete).performClick();
        assertTrue(app.waitFor(() -> !app.texts().contains("三一SY135C")));
        // Only one of the two machines is left on the server.
        assertEquals(1, post(app, "/Selfsetting/issueEquipmentList", "token", token).getAsJsonArray().size());
    }

    @Test
    public void ownArticleIsListedAndDeleted() throws Exception {
        token = app.signIn("13800000001", 1);
        myRelease();
        find(app.activity.getWindow().getDecorView(), "技术论谈").performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("冬季施工设备防冻指南")));
        inRow("冬季施工设备防冻指南", R.id.delete).performClick();
        assertTrue(app.waitFor(() -> !app.texts().contains("冬季施工设备防冻指南")));
        // Two articles remain on the server after the delete.
        assertEquals(2, post(app, "/Selfsetting/issueTpapersList", "token", token).getAsJsonArray().size());
    }
}
