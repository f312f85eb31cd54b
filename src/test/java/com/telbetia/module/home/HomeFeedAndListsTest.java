/*
 * Covers the home tab's recommended feed and the search boxes of the used-machine and rental
 * lists. The feed is located by a recursive view search, because the feed's place in the hierarchy
 * is not fixed. Rows are reached by scrolling and idling first so their view holders are bound.
 * The first test seeds a video article through the stub server, then walks every row to record one
 * index each for the hot-parts, video and question types before clicking into them. The other
 * tests check that home loads quietly when no prompt texts are set up, and that typing plus the
 * IME search action filters both lists.
 */
package com.telbetia.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.StubCalls;
import com.telbetia.module.VideoActivity;
import com.telbetia.adapter.HomeMultiAdapter;
import com.telbetia.module.good.GoodListActivity;
import com.telbetia.module.good.ZuGoodListActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.peijian.ShopActivity;
import com.telbetia.module.quickissue.IssueDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs: the recommended feed of the home tab with its hot-parts row, and searching used machines and rentals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFeedAndListsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Depth-first search that returns the first RecyclerView whose adapter is a HomeMultiAdapter,
     * or null. The waits below call it repeatedly until the fragment has attached the feed.
     */
    private static RecyclerView feed(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomeMultiAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = feed(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scrolling then idling lets the layout bind the row. findViewHolderForAdapterPosition returns
     * null for a row that is not laid out, so skipping either step makes itemView throw.
     */
    private View row(RecyclerView feed, int position) {
        feed.scrollToPosition(position);
        app.idle();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void feedShowsTheHotPartsRowAndQuestionRowsOpenTheirQuestion() throws Exception {
        // Logs in to get a token, then posts an article whose body is a single block naming a
        // video path. That path is checked later in the player's url extra.
        StubCalls.post(app, "/Homepage/releasePapers", "token", app.login("13800000001", "123456"), "tp_title", "换斗齿视频教程",
                "tp_text", "[{\"type\":3,\"video\":\"upload/9.mp4\"}]");
        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        // A feed with just one item is not enough, so the wait also requires a second row.
        assertTrue(app.waitFor(() -> feed(main.getWindow().getDecorView()) != null
                && feed(main.getWindow().getDecorView()).getAdapter().getItemCount() > 1));
        RecyclerView feed = feed(main.getWindow().getDecorView());
        // Rows are parted by a thin line, not by the height of a 24px dot.
        int gap = feed.getLayoutManager().getBottomDecorationHeight(feed.getChildAt(0));
        // The decoration under the first child must be positive but at most 2dp in pixels. At
        // density 1.5 the bound is 3px, so a 24px gap fails.
        assertTrue(gap > 0 && gap <= 2 * main.getResources().getDisplayMetrics().density);
        HomeMultiAdapter adapter = (HomeMultiAdapter) feed.getAdapter();
        int hot = -1;
        int question = -1;
        int video = -1;
        // Every position is scrolled to and bound before its holder is read. A later match
        // overwrites an earlier one, so each index ends as the last row of its kind. Type checks
        // come first, so a hot or video row is never counted as a question.
        for (int i = 0; i < adapter.getData().size(); i++) {
            feed.scrollToPosition(i);
            app.idle();
            if (adapter.getItem(i).getItemType() == HomeMultiAdapter.ITEM_HOT) {
                hot = i;
            } else if (adapter.getItem(i).getItemType() == HomeMultiAdapter.ITEM_VIDEO_ARTICLE) {
                video = i;
            } else if (adapter.getItem(i).getProblemBean() != null) {
                question = i;
                // A question row holds no article image whose tap would read the article bean.
                assertNull(feed.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.image));
            }
        }
        assertTrue(hot >= 0 && question >= 0 && video >= 0);
        // The video article plays in the video player.
        row(feed, video).findViewById(R.id.video).performClick();
        // getNextStartedActivity hands back the oldest unread start, which here is the one made by
        // the video tap.
        Intent played = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), played.getComponent().getClassName());
        assertTrue(played.getStringExtra("url").endsWith("upload/9.mp4"));
        View hotRow = row(feed, hot);
        RecyclerView parts = hotRow.findViewById(R.id.hot_goods);
        assertTrue(parts.getHeight() > 0 && parts.getChildCount() > 0);
        // Both clicks run before a single read. The assertion therefore checks the first activity
        // either click started: if hot_right starts one, it must be ShopActivity.
        hotRow.findViewById(R.id.hot_right).performClick();
        hotRow.findViewById(R.id.hot_more).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        View questionRow = row(feed, question);
        assertEquals("提问者：李师傅", ((TextView) questionRow.findViewById(R.id.issue_from)).getText().toString());
        assertEquals("张工", ((TextView) questionRow.findViewById(R.id.nickName)).getText().toString());
        questionRow.findViewById(R.id.nickName).performClick();
        // Drains the start made by the nickname tap, so the next read sees the whole row's tap.
        shadowOf(main).getNextStartedActivity();
        questionRow.performClick();
        assertEquals(IssueDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeLoadsWhenNoPromptTextIsSetUp() {
        // Sets the stub server so that no prompt texts are configured before the app starts.
        stubserver.StubHome.noPromptTexts(app.server);
        app.start(MainActivity.class, new Intent());
        // Waiting for the category call, then idling, lets its response be handled. The null toast
        // proves no error message was shown.
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Homepage/papersCategory")));
        app.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void usedMachinesAndRentalsAreSearchedByTyping() {
        Activity used = app.start(GoodListActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("三一SY135C")));
        EditText box = used.findViewById(R.id.good_searchView);
        box.setText("CAT");
        // setText alone does not search; the IME search action submits the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The unfiltered list's first entry disappearing marks the reload, and only then is the
        // matching model looked for.
        assertTrue(app.waitFor(() -> !app.texts().contains("三一SY135C")));
        assertTrue(app.texts().stream().anyMatch(t -> t.contains("CAT950")));

        Activity rentals = app.start(ZuGoodListActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("三一LG855")));
        EditText rentalBox = rentals.findViewById(R.id.good_searchView);
        rentalBox.setText("SY");
        rentalBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The rental search for "SY" must end at the empty-state text, with the earlier rental
        // gone.
        assertTrue(app.waitFor(() -> app.texts().contains("暂无数据")));
        assertFalse(app.texts().contains("三一LG855"));
    }
}
