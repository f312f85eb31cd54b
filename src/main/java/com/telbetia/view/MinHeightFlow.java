/*
 * Lays out visible children left to right in rows. A child that would pass the right edge wraps to
 * a new row, with itemSpacing between children and lineSpacing between rows. onMeasure and
 * onLayout each walk the children with the same wrapping rule. onMeasure sizes the view from the
 * widest row and the bottom of the last placed child, then raises the height to minHeight;
 * onLayout places each child at its measured size and mirrors positions for right-to-left layout.
 * singleLine skips the wrap test so every child stays in the first row.
 */
package com.telbetia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telbetia.R;

public class MinHeightFlow extends ViewGroup {

    /**
     * Pixel gap added after each visible child, so it counts toward the next child's wrap test.
     */
    private int itemSpacing;
    /**
     * Pixel gap between the bottom of the previously placed child and the top of the next row.
     */
    private int lineSpacing;
    /**
     * Minimum measured height in pixels; 0 means no minimum is applied.
     */
    private int minHeight;
    private boolean singleLine = false;

    public MinHeightFlow(Context context)
    {
        this(context, null);
    }

    public MinHeightFlow(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MinHeightFlow(Context context, AttributeSet attrs,int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        loadFromAttributes(context, attrs);
    }

    private void loadFromAttributes(Context context, AttributeSet attrs)
    {
        // The raw indices 0 to 2 must match each attribute's position in the MinHeightFlow
        // styleable array; an unset attribute yields 0.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MinHeightFlow, 0, 0);

        // indices: item spacing, line spacing, min height
        this.itemSpacing = arr.getDimensionPixelSize(0, 0);
        this.lineSpacing = arr.getDimensionPixelSize(1, 0);
        this.minHeight = arr.getDimensionPixelSize(2, 0);

        // The TypedArray must not be read after it is recycled.
        arr.recycle();
    }

    protected int getLineSpacing()
    {
        return lineSpacing;
    }

    /**
     * Neither this nor the other setters request a relayout, so a new value shows only at the next
     * measure and layout pass.
     */
    protected void setLineSpacing(int lineSpacing)
    {
        this.lineSpacing = lineSpacing;
    }

    protected int getItemSpacing()
    {
        return itemSpacing;
    }

    protected void setItemSpacing(int itemSpacing)
    {
        this.itemSpacing = itemSpacing;
    }

    protected boolean isSingleLine()
    {
        return singleLine;
    }

    public void setSingleLine(boolean singleLine)
    {
        this.singleLine = singleLine;
    }

    /**
     * Measured width is the right edge of the widest line, including left and right padding.
     * Measured height is the bottom of the last placed child plus bottom padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        // Get the available size of child view
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);

        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);

        // padding is added manually since we are measuring the child views manually.
        if(specModeW != MeasureSpec.AT_MOST && specModeW != MeasureSpec.EXACTLY) {
            // With an UNSPECIFIED width there is no edge, so the wrap test never fires and all
            // children share one row.
            selfWidth = Integer.MAX_VALUE;
        }

        int childLeft      = getPaddingLeft();
        int childTop       = getPaddingTop();
        // Starts at top padding, so with no visible children the height is top and bottom padding
        // alone, raised to minHeight if that is set.
        int childBottom    = getPaddingTop();
        // Furthest child end seen so far (left padding, left margin and width, without right
        // margin), used for the measured width.
        int currentMaxLeft = 0;
        int paddingRight   = getPaddingRight();

        int totalWidth  = 0;
        int totalHeight = 0;

        for(int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);

            if(child.getVisibility() != GONE)
            {
                // Children are measured against this view's own specs minus padding, not against
                // the space left in the current row.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childW = child.getMeasuredWidth();
                int childH = child.getMeasuredHeight();

                int leftMargin = 0, rightMargin = 0;

                LayoutParams lp  = child.getLayoutParams();

                if(lp instanceof MarginLayoutParams)
                {
                    MarginLayoutParams marginLp = (MarginLayoutParams)lp;
                    leftMargin  += marginLp.leftMargin;
                    rightMargin += marginLp.rightMargin;
                }

                // new line need to adjust
                if(childLeft + leftMargin + childW > selfWidth - paddingRight && !isSingleLine())
                {
                    childLeft = getPaddingLeft();
                    // A new row starts below the child placed just before, not below the tallest
                    // child of the row.
                    childTop  = childBottom + lineSpacing;
                }

                int w = childLeft + leftMargin + childW;
                // Only the latest child sets childBottom, so the final height comes from the last
                // placed child rather than the tallest.
                childBottom = childTop + childH;

                currentMaxLeft = w > currentMaxLeft ? w : currentMaxLeft;

                childLeft += leftMargin + rightMargin + childW + itemSpacing;

            }
        }

        // Left padding is already inside currentMaxLeft because childLeft starts at it; only right
        // padding is added here.
        totalWidth = getMeasuredDimension(selfWidth, specModeW, currentMaxLeft + paddingRight);
        totalHeight = getMeasuredDimension(selfHeight, specModeH, childBottom + getPaddingBottom());
        // The minimum is applied after the spec, so it also overrides an EXACTLY or AT_MOST size
        // below minHeight.
        if (minHeight != 0 && totalHeight < minHeight) {
            totalHeight = minHeight;
        }

        setMeasuredDimension(totalWidth, totalHeight);

    }

    /**
     * Example: children ending at 400 give 300 under AT_MOST 300, 300 under EXACTLY 300, and 400
     * under UNSPECIFIED.
     */
    private static int getMeasuredDimension(int size, int mode, int childrenEdge) {
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(childrenEdge, size);
            case MeasureSpec.UNSPECIFIED:
            default:
                return childrenEdge;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {

        if(getChildCount() == 0) return;

        boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        final int startOffset = isRtl ? getPaddingRight() : getPaddingLeft();
        final int endPadding = isRtl ? getPaddingLeft() : getPaddingRight();

        // Wrap limit measured from the start edge, with only the end padding removed.
        int selfWidth = right - left - endPadding;

        int childLeft = startOffset;
        int childTop  = getPaddingTop();
        int childBottom = getPaddingTop();

        for(int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);

            if(child.getVisibility() != GONE)
            {
                int leftMargin = 0, rightMargin = 0;
                LayoutParams lp = child.getLayoutParams();
                if(lp instanceof MarginLayoutParams)
                {
                    MarginLayoutParams marginLp = (MarginLayoutParams)lp;
                    // Start and end margins follow the layout direction before positions are
                    // mirrored for right-to-left.
                    leftMargin  += MarginLayoutParamsCompat.getMarginStart(marginLp);
                    rightMargin += MarginLayoutParamsCompat.getMarginEnd(marginLp);
                }

                // new line need to adjust;
                if(!singleLine && childLeft + leftMargin + child.getMeasuredWidth() > selfWidth) {
                    childLeft = startOffset;
                    childTop  = childBottom + lineSpacing;
                }

                int l  = childLeft + leftMargin;
                int r  = l + child.getMeasuredWidth();
                int t  = childTop;
                int b  = t + child.getMeasuredHeight();
                childBottom = b;

                if(isRtl) {
                    // Mirror around the full width: with width 300, l 20 and r 80, the child spans
                    // 220 to 280.
                    child.layout(right - left - r, t, right - left - l, b);
                } else {
                    child.layout(l, t, r, b);
                }


                // Advances past both margins, the width and itemSpacing, matching the step in
                // onMeasure.
                childLeft += leftMargin + rightMargin + child.getMeasuredWidth() + itemSpacing;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
