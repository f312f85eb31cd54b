package com.telbetia.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A RecyclerView under pull-to-refresh that also asks for the next page when scrolled to its
 * end. Refresh asks for page 1; the list tells it by showNextMore(page) that more may follow, or
 * by showNoMore() that it has all; endPage() closes whichever indicator is running.
 */
public class RefreshRecyclerView extends FrameLayout {

    public interface Action {
        void onAction(int page);
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private Action mRefreshAction;
    private Action mLoadMoreAction;
    private int mPage = 1;
    private boolean mHasMore = false;
    private boolean mLoading = false;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page once the last row shows, if the list said more may follow.
                if (mLoadMoreAction == null || !mHasMore || mLoading
                        || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    mLoading = true;
                    mLoadMoreAction.onAction(mPage + 1);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRefreshAction(Action action) {
        mRefreshAction = action;
        mSwipeRefreshLayout.setEnabled(action != null);
    }

    public void setLoadMoreAction(Action action) {
        mLoadMoreAction = action;
    }

    /**
     * Shows the refresh indicator and asks for page 1.
     */
    public void showSwipeRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    private void refresh() {
        mHasMore = false;
        mLoading = true;
        if (mRefreshAction != null) {
            mRefreshAction.onAction(1);
        }
    }

    /**
     * Page page is shown; the next one may be asked for.
     */
    public void showNextMore(int page) {
        mPage = page;
        mHasMore = true;
    }

    public void showNoMore() {
        mHasMore = false;
    }

    public void endPage() {
        mLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
