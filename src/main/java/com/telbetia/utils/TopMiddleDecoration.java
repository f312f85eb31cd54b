package com.telbetia.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of space pixels above every item of a vertical list, so above the first one and between
 * the others. With a colour the gaps are painted in it.
 */
public class TopMiddleDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final Paint paint;

    public TopMiddleDecoration(int space) {
        this(space, Color.TRANSPARENT);
    }

    public TopMiddleDecoration(int space, int color) {
        this.space = space;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == Color.TRANSPARENT) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getTop() - space,
                    parent.getWidth() - parent.getPaddingRight(), child.getTop(), paint);
        }
    }
}
