package com.telbetia.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Checkable LinearLayout for like / dislike / collect buttons. Checking selects the view and its
 * children and checks its Checkable children, so their selectors show the state. Clicks go to the
 * whole view; callers set the state themselves once the server answered.
 */
public class CustomPraiseView extends LinearLayout implements Checkable {
    private boolean isChecked;

    public CustomPraiseView(Context context) {
        this(context, null);
    }

    public CustomPraiseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
        setSelected(checked);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
