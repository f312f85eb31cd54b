package com.telbetia.callback;

import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class RecyclerTouchListener implements View.OnTouchListener {
    private RecyclerView recyclerView;

    public RecyclerTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the finger lifts and either scroll factor is positive, the touch also becomes a
        // RecyclerView click. Returning false lets normal touch handling continue.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float scaledHorizontalScrollFactor = ViewConfigurationCompat.getScaledHorizontalScrollFactor(ViewConfiguration.get(recyclerView.getContext()), recyclerView.getContext());
            float scaledVerticalScrollFactor = ViewConfigurationCompat.getScaledVerticalScrollFactor(ViewConfiguration.get(recyclerView.getContext()), recyclerView.getContext());
            if (scaledHorizontalScrollFactor > 0.0f || scaledVerticalScrollFactor > 0.0f) {
                recyclerView.performClick();
                return false;
            }
            // 否则 可以在这里设置Item点击事件
        }
        return false;
    }
}
