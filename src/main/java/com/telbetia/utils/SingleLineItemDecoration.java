package com.telbetia.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of space pixels between the items of a single horizontal row (none before the first).
 */
public class SingleLineItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SingleLineItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
