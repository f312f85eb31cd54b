/*
 * Draws a vertical column of 27 index labels, "#" then A to Z, and maps touches on it back to a
 * label. The label array fixes both the drawing slots and the touch slots, so slot i is drawn and
 * hit at the same height. A touch highlights the slot and passes its label to the listener.
 * setTouchIndex only moves the highlight, so the list can keep the column in step while it scrolls
 * without the listener being called back.
 */
package com.telbetia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the brand list: "#" (hot brands) and A to Z from top to bottom. Touching
 * a letter tells the listener; setTouchIndex marks the letter of the row the list shows on top.
 */
public class WordsNavigation extends View {

    /**
     * Gets the label string itself, not its slot number.
     */
    public interface onWordsChangeListener {
        void wordsChange(String words);
    }

    /**
     * Order sets position: index 0 is the top slot. Adding or removing a label changes every
     * slot's height.
     */
    private static final String[] WORDS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onWordsChangeListener mListener;
    /**
     * -1 means no label is highlighted; it stays -1 until a touch or a matching setTouchIndex.
     */
    private int mTouchIndex = -1;

    public WordsNavigation(Context context) {
        this(context, null);
    }

    public WordsNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnWordsChangeListener(onWordsChangeListener listener) {
        mListener = listener;
    }

    /**
     * An unknown label leaves the highlight where it was. The same label is not redrawn.
     */
    public void setTouchIndex(String word) {
        for (int i = 0; i < WORDS.length; i++) {
            if (WORDS[i].equals(word) && mTouchIndex != i) {
                mTouchIndex = i;
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The height is split into equal slots. With a height of 540 px each slot is 20 px, and
        // label 0's baseline sits at 20 - 5 = 15.
        float itemHeight = getHeight() / (float) WORDS.length;
        for (int i = 0; i < WORDS.length; i++) {
            mPaint.setColor(i == mTouchIndex ? Color.parseColor("#FF7043") : Color.parseColor("#333333"));
            canvas.drawText(WORDS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The touch height is scaled to a slot and truncated. On a height of 540, y = 100
                // gives 100 / 540 * 27 = 5.0, so slot 5 ("E"). A touch just above the top, such as
                // y = -10, truncates toward zero to slot 0.
                int index = (int) (event.getY() / getHeight() * WORDS.length);
                // ACTION_MOVE reports only when the finger enters a new slot. ACTION_DOWN always
                // reports, even on the slot already highlighted.
                if (index >= 0 && index < WORDS.length
                        && (index != mTouchIndex || event.getAction() == MotionEvent.ACTION_DOWN)) {
                    mTouchIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.wordsChange(WORDS[index]);
                    }
                }
                return true;
            default:
                // Every action is consumed, so the view keeps getting the rest of the gesture.
                // Lifting the finger does not clear the highlight.
                return true;
        }
    }
}
