package com.telbetia.view;

import com.telbetia.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Load-more footer of the consultation lists: loading, failed (tap to retry) and no-more views.
 */
public class ZxLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.zx_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
