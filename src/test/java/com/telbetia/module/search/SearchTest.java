package com.telbetia.module.search;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telbetia.AppDriver;
import com.telbetia.module.good.GoodDetailActivity;
import com.telbetia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job: search finds used machines and rentals too, and a found machine opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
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
    public void searchFindsAMachineAndARentalAndOpensTheMachine() {
        Activity search = app.start(SearchActivity.class, new Intent());
        EditText box = search.findViewById(R.id.searchView);
        box.setText("三一");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(app.waitFor(() -> app.texts().contains("三一SY135C") && app.texts().contains("三一LG855")));
        RecyclerView results = search.findViewById(R.id.search_result);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(app.follow() instanceof GoodDetailActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("车况良好，原版原漆。")));
    }
}
