/*
 * Supplies ZxLoadMoreView with the help_load_more_view layout and its load-end view id.
 */
package com.telbetia.view;

import com.telbetia.R;

public class HelpLoadMoreView extends ZxLoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.help_load_more_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }


}
