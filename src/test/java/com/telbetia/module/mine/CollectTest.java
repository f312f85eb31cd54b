/*
 * Collects an article through its detail screen, and a used machine and a question through direct
 * stub-server calls. It then checks that each shows under its tab on CollectActivity, and that
 * un-collecting the question from its row removes it both on screen and on the server. tab and
 * find look up shown text in the current activity's window by depth-first search.
 */
package com.telbetia.module.mine;

import static com.telbetia.StubCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.mine.collect.CollectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job: my collections: a collected article, machine and question show under their tabs; a question is taken out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectTest {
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

    /**
     * A missing label makes find return null, and the click then throws NullPointerException.
     */
    private void tab(String title) {
        View view = find(app.activity.getWindow().getDecorView(), title);
        view.performClick();
        app.idle();
    }

    private static View find(View view, String text) {
        // Only a view where isShown is true counts, so the same text inside a hidden view does not
        // match.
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

    @Test
    public void collectedItemsShowAndAQuestionIsTakenOut() throws Exception {
        Activity article = app.start(ArticleDetailActivity.class, new Intent().putExtra("tp_id", 101));
        assertTrue(app.waitFor(() -> app.texts().contains("挖掘机液压系统保养要点的正文。")));
        // The article is collected through its own screen, and the stub server must record the
        // collect call.
        article.findViewById(R.id.collect).performClick();
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Tpapers/collect")));
        // The machine and the question are collected straight on the stub server, without their
        // screens.
        post(app, "/Facility/collectSellFacility", "token", token, "e_id", "102", "type", "1");
        post(app, "/Problem/collect", "token", token, "pm_id", "101", "type", "1");

        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        app.idle();
        main.findViewById(R.id.collect).performClick();
        assertTrue(app.follow() instanceof CollectActivity);
        // The article tab is checked without a click, so it is expected to be the one showing
        // first.
        assertTrue(app.waitFor(() -> app.texts().contains("挖掘机液压系统保养要点")));
        tab("二手设备");
        assertTrue(app.waitFor(() -> app.texts().contains("卡特彼勒CAT950")));
        tab("快速提问");
        assertTrue(app.waitFor(() -> app.texts().contains("挖机行走无力是什么原因？")));
        View row = find(app.activity.getWindow().getDecorView(), "挖机行走无力是什么原因？");
        // Climbs from the matched text to the direct child of the RecyclerView, which is the whole
        // row, so the search for collect stays inside that question's row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.collect).performClick();
        assertTrue(app.waitFor(() -> !app.texts().contains("挖机行走无力是什么原因？")));
        // The server's collected-question list must be empty after the click, not only the screen.
        assertEquals(0, post(app, "/Selfsetting/collectProblemList", "token", token).getAsJsonArray().size());
    }
}
