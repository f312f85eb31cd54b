/*
 * Draws num flat gray bars stacked down the full width, each 16dp tall with 11dp of space above
 * and below, and sizes itself to fit them. setNum changes the count and triggers the re-measure
 * and redraw.
 */
package com.telbetia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LineView extends View {
    private Paint paint=new Paint();
    //条目个数
    private int num;
    //每个条目高度
    private int height;
    private int divider;
    /**
     * Asks for a new layout, since the height follows num, and redraws.
     */
    public void setNum(int num){
        this.num=num;
        requestLayout();
        invalidate();
    }
    public LineView(Context context) {
        this(context,null);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E8E8E8"));
        height= AutoSizeUtils.dp2px(context,16);
        divider= AutoSizeUtils.dp2px(context,11);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored; each row takes height plus two dividers, so num 0 gives a
        // zero-height view.
        int measuredHeight = num * (height+(divider*2));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < num; i++) {
            // Bar i starts after i full rows and one divider. With height 48px and divider 33px,
            // bar 1 spans 147 to 195, and the view is 228px tall for num 2.
            canvas.drawRect(0,(height*i)+(divider*(2*i+1)),getMeasuredWidth(),(height*(i+1))+(divider*(2*i+1)),paint);
        }
    }
}
