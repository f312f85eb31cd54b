/*
 * Gives every item a bottom gap. Under a GridLayoutManager it also adds a right gap to every
 * column except the last.
 */
package com.telbetia.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of space pixels under every item; in a grid also between the columns.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // The column is taken as the adapter position mod spanCount, which only holds while
            // each item spans one column. For example, with 3 spans, positions 2, 5 and 8 get no
            // right gap.
            if (parent.getChildAdapterPosition(view) % spanCount != spanCount - 1) {
                outRect.right = space;
            }
        }
    }
}
