/*
 * Measures the list at the height of all its items so that it can sit inside an outer scrolling
 * container.
 */
package com.telbetia.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按内容的全部高度测量，并关闭嵌套滑动
 */
public class RecyclerViewX extends RecyclerView {
    public RecyclerViewX(Context context) {
        super(context);
    }

    public RecyclerViewX(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewX(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is an AT_MOST bound large enough to act as unlimited, and it
        // still fits the 30-bit size field of a MeasureSpec, so the layout manager measures every
        // item.
        int wrap_content = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
         super.onMeasure(widthMeasureSpec, wrap_content);

        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
        setNestedScrollingEnabled(false);
    }
}
