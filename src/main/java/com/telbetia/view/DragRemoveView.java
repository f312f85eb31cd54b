/*
 * Implements a swipe-to-reveal row. It keeps the first child as a button area pinned to the right
 * edge and slides the last child over it with translationX. onInterceptTouchEvent takes over a
 * horizontal move once it passes the touch slop. onTouchEvent then tracks the finger between 0 and
 * minus the button width, and on release animates to fully open or closed. The button area is made
 * visible when a drag moves and hidden again after a close.
 */
package com.telbetia.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * Row that can be dragged to the left to reveal the buttons behind it. The first child is the
 * button area (right-aligned), the last child the content on top. Dragging works only after
 * setCanDrag(true); a drag past half the button width stays open. The buttons are hidden while the
 * row is closed.
 */
public class DragRemoveView extends FrameLayout {
    /**
     * When false, touch handling falls through to FrameLayout, so the row behaves as a plain
     * container.
     */
    private boolean canDrag;
    /**
     * Rebased as the difference between finger x and content offset, so ev.getX() - downX gives
     * the content's target translation directly.
     */
    private float downX;
    private boolean dragging;
    /**
     * Minimum horizontal travel before a move counts as a drag, so taps and small jitters still
     * reach the children.
     */
    private int touchSlop;

    public DragRemoveView(Context context) {
        this(context, null);
    }

    public DragRemoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
        // Adapters call this on every bind, so a reused row shows closed.
        if (getChildCount() > 1) {
            getContent().setTranslationX(0);
            getChildAt(0).setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hides the buttons right after inflation so they can't show through before the first
        // drag.
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(INVISIBLE);
        }
    }

    private View getContent() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * Uses the laid-out width, so it is 0 before the first layout pass and dragging then stays
     * pinned at 0.
     */
    private int getMenuWidth() {
        return getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag || getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the move passes the slop this returns true, the parent takes the gesture,
                // and the children get a cancel.
                dragging = Math.abs(ev.getX() - downX) > touchSlop;
                if (dragging) {
                    // Folds the current offset into downX so dragging an open row resumes from its
                    // position. With a 120 px menu open at -120 and a down at x 300, downX becomes
                    // 420; a move to 290 gives -130, clamped to -120.
                    downX -= getContent().getTranslationX();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        View content = getContent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Handles a down that no child consumed, with the same offset rebase as in
                // interception.
                downX = ev.getX() - content.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent, such as a list, from taking over the gesture while the
                // row is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                getChildAt(0).setVisibility(VISIBLE);
                // Clamps the offset to [-menuWidth, 0], so a right swipe on a closed row and an
                // over-swipe past the buttons both stop at the edge.
                float x = Math.min(0, Math.max(-getMenuWidth(), ev.getX() - downX));
                content.setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens only when more than half the buttons show. With a 200 px menu, an offset
                // of -120 opens and -80 closes.
                boolean open = -content.getTranslationX() > getMenuWidth() / 2f;
                ViewPropertyAnimator animator = content.animate().translationX(open ? -getMenuWidth() : 0).setDuration(150);
                // The buttons are hidden only when the close animation ends, so they stay visible
                // while the content slides back over them.
                if (!open) {
                    animator.withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            getChildAt(0).setVisibility(INVISIBLE);
                        }
                    });
                }
                animator.start();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            // The button area sits at the right edge, under the content.
            View menu = getChildAt(0);
            int w = menu.getMeasuredWidth();
            // Places the button area flush with the right edge in local coordinates, using its
            // measured width and keeping the top and bottom from the normal layout.
            menu.layout(right - left - w, menu.getTop(), right - left, menu.getBottom());
        }
    }
}
