// Stand-in for smart-swipe: a FrameLayout that turns a drag from an enabled edge into an "opened" swipe.
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {

    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private final int edgeSize;
    private final int touchSlop;
    private float downX, downY;
    private int direction;

    public SmartSwipeWrapper(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        consumers.add(consumer);
        return consumer;
    }

    private boolean enabled(int dir) {
        for (SwipeConsumer c : consumers) {
            if ((dir == SwipeConsumer.DIRECTION_LEFT && c.left) || (dir == SwipeConsumer.DIRECTION_RIGHT && c.right)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                direction = 0;
                if (downX <= edgeSize && enabled(SwipeConsumer.DIRECTION_LEFT)) {
                    direction = SwipeConsumer.DIRECTION_LEFT;
                } else if (downX >= getWidth() - edgeSize && enabled(SwipeConsumer.DIRECTION_RIGHT)) {
                    direction = SwipeConsumer.DIRECTION_RIGHT;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (direction == SwipeConsumer.DIRECTION_RIGHT) dx = -dx;
                if (direction != 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) return true;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (direction == 0) return super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (direction == SwipeConsumer.DIRECTION_RIGHT) dx = -dx;
            int dir = direction;
            direction = 0;
            // The swipe counts as opened only on a release past a third of the width, and nothing
            // moves while dragging. In smart-swipe, the content follows the finger and is animated
            // on release.
            if (dx > getWidth() / 3f) {
                for (SwipeConsumer c : new ArrayList<>(consumers)) c.opened(this, dir);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            direction = 0;
        }
        return true;
    }
}
