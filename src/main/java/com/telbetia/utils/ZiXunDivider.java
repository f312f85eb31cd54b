package com.telbetia.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the engineer list: side gaps of horizontal pixels and vertical pixels above each
 * item.
 */
public class ZiXunDivider extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public ZiXunDivider(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, vertical, horizontal, 0);
    }
}
