/*
 * Reserves a strip under each row and paints it grey. getItemOffsets makes the room and onDraw
 * fills it, so both must use the same height.
 */
package com.telbetia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Thin grey line under each row of the brand picker.
 */
public class PinPaiItemDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    public PinPaiItemDecoration(Context context) {
        // Held to at least 1 px, so a dense-rounding screen where 0.7 dp would come out as 0 still
        // shows a line.
        height = Math.max(1, AutoSizeUtils.dp2px(context, 0.7f));
        paint.setColor(Color.parseColor("#E8E8E8"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Spans the child's own left to right, starting at its bottom, which is exactly the
            // strip that getItemOffsets reserved.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
