/*
 * Runs the article jobs end to end against the driver's stub server: listing, reading, commenting,
 * liking, replying, publishing, editing, searching, and the category tab on the main screen.
 * Before each test a token from the stub's login is stored as the current user through
 * PreferenceManager, so screens act as that signed-in user unless a test signs in as someone else.
 * Tests start a screen, wait with app.waitFor for loaded text, act on its views and follow the
 * activity it starts next. The find helper walks a view tree for a TextView whose text matches
 * exactly, and is used where no id singles out the wanted tab or row.
 */
package com.telbetia.module.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.bean.LoginBean;
import com.telbetia.module.ReleaseSuccessActivity;
import com.telbetia.module.home.HomeArticleListFragment;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.search.SearchActivity;
import com.telbetia.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Jobs: browse articles by category; category articles on Home; read an article and comment on it;
 * reply in a comment thread; publish a text-only article and edit one's own; search everything.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The stored bean holds the token from the stub's login together with user id 2 and a
        // display name, which the comment test later expects beside a new comment.
        LoginBean user = new LoginBean();
        user.setToken(app.login("13800000002", "123456"));
        user.setU_id(2);
        user.setU_name("李师傅");
        PreferenceManager.getInstance().setLoginBean(user);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void articleListShowsArticlesAndOpensOne() {
        Activity list = app.start(ArticleListActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("挖掘机液压系统保养要点")));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first row must be that article, since its body is what the detail screen is expected
        // to show.
        rows.getChildAt(0).performClick();
        Activity detail = app.follow();
        assertEquals(ArticleDetailActivity.class, detail.getClass());
        assertTrue(app.waitFor(() -> app.texts().contains("挖掘机液压系统保养要点的正文。")));
    }

    @Test
    public void commentOnAnArticleShowsInItsCommentList() {
        Activity detail = app.start(ArticleDetailActivity.class, new Intent().putExtra("tp_id", 102));
        assertTrue(app.waitFor(() -> app.texts().contains("冬季施工设备防冻指南的正文。")));
        ((EditText) detail.findViewById(R.id.et_evaluation)).setText("讲得很实用");
        detail.findViewById(R.id.send).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("讲得很实用")));

        // Opening the detail again checks that the comment came back from the server with the
        // commenter's name, not only that it was added to the screen that sent it.
        app.start(ArticleDetailActivity.class, new Intent().putExtra("tp_id", 102));
        assertTrue(app.waitFor(() -> app.texts().contains("讲得很实用") && app.texts().contains("李师傅")));
    }

    @Test
    public void switchingFromLikeToDislikeMovesTheCount() {
        Activity detail = app.start(ArticleDetailActivity.class, new Intent().putExtra("tp_id", 102));
        assertTrue(app.waitFor(() -> app.texts().contains("冬季施工设备防冻指南的正文。")));
        TextView likes = detail.findViewById(R.id.zan_num);
        TextView dislikes = detail.findViewById(R.id.normal_num);
        // Liking raises the like count to 1. Switching to dislike must then raise dislikes to 1
        // and put likes back to 0, so one user holds only one of the two.
        detail.findViewById(R.id.zan).performClick();
        assertTrue(app.waitFor(() -> "1".contentEquals(likes.getText())));
        detail.findViewById(R.id.normal).performClick();
        assertTrue(app.waitFor(() -> "1".contentEquals(dislikes.getText())));
        assertEquals("0", likes.getText().toString());
    }

    @Test
    public void publishedArticleAppearsInTheList() {
        Activity release = app.start(ReleaseArticleActivity.class, new Intent());
        ((EditText) release.findViewById(R.id.title)).setText("装载机日常检查清单");
        RecyclerView blocks = release.findViewById(R.id.article_content);
        ((EditText) blocks.getChildAt(0).findViewById(R.id.et_content)).setText("每天开工前检查机油和轮胎。");
        release.findViewById(R.id.submit).performClick();
        Activity done = app.follow();
        assertEquals(ReleaseSuccessActivity.class, done.getClass());
        // Back from the success screen opens the article list, where the new title has to appear.
        done.onBackPressed();
        app.follow();
        assertEquals(ArticleListActivity.class, app.activity.getClass());
        assertTrue(app.waitFor(() -> app.texts().contains("装载机日常检查清单")));
    }

    @Test
    public void ownArticleIsEditedInPlace() throws Exception {
        // User 1 is signed in because article 101 is theirs, so the form loads it for editing.
        app.signIn("13800000001", 1);
        Activity edit = app.start(ReleaseArticleActivity.class, new Intent().putExtra("tp_id", 101));
        EditText title = edit.findViewById(R.id.title);
        assertTrue(app.waitFor(() -> "挖掘机液压系统保养要点".contentEquals(title.getText())));
        title.setText("挖掘机液压系统保养要点（修订）");
        edit.findViewById(R.id.submit).performClick();
        // server.calls records request paths, so this shows that the edit endpoint was called.
        assertTrue(app.waitFor(() -> app.server.calls.contains("/Tpapers/editTpapers")));

        assertEquals(ReleaseSuccessActivity.class, app.follow().getClass());
        app.start(ArticleDetailActivity.class, new Intent().putExtra("tp_id", 101));
        assertTrue(app.waitFor(() -> app.texts().contains("挖掘机液压系统保养要点（修订）")));
        // The body is checked unchanged, so that saving a new title does not lose the content
        // blocks.
        assertTrue(app.texts().contains("挖掘机液压系统保养要点的正文。"));
    }

    @Test
    public void searchFindsArticles() {
        Activity search = app.start(SearchActivity.class, new Intent());
        // The term appears on the search screen before anything is typed, so its showing marks the
        // screen as loaded.
        assertTrue(app.waitFor(() -> app.texts().contains("液压")));
        EditText box = search.findViewById(R.id.searchView);
        box.setText("液压");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.search_result);
        assertTrue(app.waitFor(() -> results.getAdapter().getItemCount() > 0));
        Set<String> seen = new HashSet<>();
        // RecyclerView only binds rows near the viewport, so each position is scrolled to and
        // idled before its text is collected. If the title is missing, the gathered set is printed
        // in the failure message.
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            results.scrollToPosition(i);
            app.idle();
            seen.addAll(app.texts());
        }
        assertTrue(seen.toString(), seen.contains("挖掘机液压系统保养要点"));
    }

    @Test
    public void replyToACommentShowsInItsThread() {
        Activity detail = app.start(ArticleDetailActivity.class, new Intent().putExtra("tp_id", 103));
        ((EditText) detail.findViewById(R.id.et_evaluation)).setText("车况要看发动机");
        detail.findViewById(R.id.send).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("车况要看发动机")));
        detail = app.start(ArticleDetailActivity.class, new Intent().putExtra("tp_id", 103));
        assertTrue(app.waitFor(() -> app.texts().contains("车况要看发动机")));
        RecyclerView comments = detail.findViewById(R.id.evaluations);
        // The reply button on the first comment row opens that comment's thread.
        comments.getChildAt(0).findViewById(R.id.bt_reply).performClick();
        Activity thread = app.follow();
        assertEquals(ArticleReplyActivity.class, thread.getClass());
        // Tapping the comment field opens a popup editor, and the reply is typed and sent from the
        // popup.
        thread.findViewById(R.id.et_evaluation).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.content)).setText("同意，还要看液压");
        pop.getContentView().findViewById(R.id.send).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("同意，还要看液压")));
    }

    @Test
    public void homeCategoryTabListsItsArticles() {
        FragmentActivity main = (FragmentActivity) app.start(MainActivity.class, new Intent());
        assertTrue(app.waitFor(() -> app.texts().contains("行业资讯")));
        // The tab has no id to look it up by, so it is found by its label.
        View tab = find(main.getWindow().getDecorView(), "行业资讯");
        tab.performClick();
        app.idle();
        View page = null;
        // The article list fragment for category id 2 sits in the child fragment manager of a
        // top-level fragment. If no fragment matches, page stays null.
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof HomeArticleListFragment && f.getArguments().getInt("l_id") == 2) {
                    page = f.getView();
                }
            }
        }
        // A local copy is taken so the lambda below can capture the page.
        View shown = page;
        assertTrue(app.waitFor(() -> find(shown, "冬季施工设备防冻指南") != null));
        // An article from a different category must not show on this tab.
        assertNull(find(shown, "挖掘机液压系统保养要点"));
        ((RecyclerView) shown.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals(ArticleDetailActivity.class, app.follow().getClass());
        assertTrue(app.waitFor(() -> app.texts().contains("冬季施工设备防冻指南的正文。")));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if none matches. A null or non-group view with other text also gives null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
