/*
 * Robolectric tests that drive the search screen through AppDriver. Each test starts
 * SearchActivity, types a word and fires the keyboard's search action, then polls the visible
 * texts until the results arrive. A result is clicked, and app.follow() or the activity shadow
 * shows which screen it opens. The second test first publishes a video article through StubCalls,
 * so the search has an item of type 3 to find.
 */
package com.telbetia.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telbetia.AppDriver;
import com.telbetia.StubCalls;
import com.telbetia.adapter.SearchAdapter;
import com.telbetia.module.VideoActivity;
import com.telbetia.module.good.GoodDetailActivity;
import com.telbetia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job: search finds used machines and rentals too, and a found machine opens; found questions name the asker, a video article plays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh driver and stops it afterwards, so no screens or server state
        // carry over between tests.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Opens search and searches a word, as from the search box's keyboard. */
    private Activity search(String word) {
        Activity search = app.start(SearchActivity.class, new Intent());
        EditText box = search.findViewById(R.id.searchView);
        box.setText(word);
        // Sending IME_ACTION_SEARCH takes the same path as the keyboard's search key, which is
        // what starts the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void searchFindsAMachineAndARentalAndOpensTheMachine() {
        Activity search = search("三一");
        // waitFor returns a boolean instead of throwing, so it is wrapped in assertTrue; the
        // results come in asynchronously.
        assertTrue(app.waitFor(() -> app.texts().contains("三一SY135C") && app.texts().contains("三一LG855")));
        RecyclerView results = search.findViewById(R.id.search_result);
        // Position 0 must be the machine's listing, because the click is expected to open
        // GoodDetailActivity.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(app.follow() instanceof GoodDetailActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("车况良好，原版原漆。")));
    }

    @Test
    public void searchNamesTheAskerAndPlaysAVideoArticle() throws Exception {
        // tp_text is a JSON list whose single element has type 3 and a video path, and the last
        // assertion checks that the played URL ends with this same path.
        StubCalls.post(app, "/Homepage/releasePapers", "token", app.login("13800000001", "123456"), "tp_title", "挖机换斗齿视频",
                "tp_text", "[{\"type\":3,\"video\":\"upload/9.mp4\"}]");
        Activity search = search("挖机");
        assertTrue(app.waitFor(() -> app.texts().contains("提问者：李师傅") && app.texts().contains("张工")));
        RecyclerView results = search.findViewById(R.id.search_result);
        SearchAdapter adapter = (SearchAdapter) results.getAdapter();
        int video = 0;
        // Walks the adapter items to find the index of the first type-3 item.
        while (adapter.getItem(video).getItemType() != 3) {
            video++;
        }
        // The row is scrolled into view and the looper idled, because
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        results.scrollToPosition(video);
        app.idle();
        results.findViewHolderForAdapterPosition(video).itemView.findViewById(R.id.video).performClick();
        // The shadow only records the started intent and does not launch it, so the test checks
        // the target class and the url extra.
        Intent played = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), played.getComponent().getClassName());
        assertTrue(played.getStringExtra("url").endsWith("upload/9.mp4"));
    }
}
