// Stand-in for smart-swipe: which edges swipe, and who hears that a swipe opened.
package com.billy.android.swipe;

import com.billy.android.swipe.listener.SimpleSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class SwipeConsumer {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;

    boolean left, right;
    private final List<SimpleSwipeListener> listeners = new ArrayList<>();

    public SwipeConsumer enableLeft() {
        left = true;
        return this;
    }

    public SwipeConsumer enableRight() {
        right = true;
        return this;
    }

    public SwipeConsumer addListener(SimpleSwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * In the library, touch tracking fires onSwipeOpened. In this stub, only this method calls the
     * listeners, passing the direction it is given.
     */
    void opened(SmartSwipeWrapper wrapper, int direction) {
        for (SimpleSwipeListener l : listeners) l.onSwipeOpened(wrapper, this, direction);
    }
}
