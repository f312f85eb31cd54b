/*
 * Draws a horizontal row of count filled circles, painting the circle at positon with the selected
 * colour and the rest with the normal colour. The count is fixed when the view is constructed.
 * init reads the colours and spacing from attributes or falls back to defaults, and onMeasure
 * derives the circle size from whichever side is not wrap-content. setPosition changes the
 * highlighted circle and redraws.
 */
package com.telbetia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.telbetia.R;

public class CustomIndicate extends View {
    private int mNormalColor;//默认颜色
    private int mSelectedColor;//选中颜色
    private int itemMargin;//每个之间的间距
    private Paint normalPaint;
    private Paint selectPaint;
    private int defaultSize;
    private int positon;
    private int count;

    public CustomIndicate(Context context,int count) {
        super(context);
        this.count=count;
        init(null);
    }

    public CustomIndicate(Context context, @Nullable AttributeSet attrs,int count) {
        super(context, attrs);
        this.count=count;
        init(attrs);
    }

    public CustomIndicate(Context context, @Nullable AttributeSet attrs, int defStyleAttr,int count) {
        super(context, attrs, defStyleAttr);
        this.count=count;
        init(attrs);
    }

    /**
     * Both paints are set up once here. With attributes, styleable indices 0, 1 and 2 supply the
     * normal colour, the selected colour and the margin, each falling back to the same defaults
     * used without attributes: a 10dp margin and a 5dp circle size.
     */
    void init(AttributeSet attrs) {
        float dp = getResources().getDisplayMetrics().density;
        positon = 0;
        if (attrs!=null){
            TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.CustomIndicate);
            mNormalColor = ta.getColor(0,0xffffffff);
            mSelectedColor = ta.getColor(1,0xffffff00);
            itemMargin = ta.getInt(2, (int) (10*dp));
            ta.recycle();
        }else {
            mNormalColor = 0xffffffff;
            mSelectedColor = 0xffffff00;
            itemMargin = (int) (10*dp);
        }
        defaultSize = (int) (5*dp);
        normalPaint = new Paint();
        //画笔颜色
        normalPaint.setColor(mNormalColor);
        //设置画笔宽度
        normalPaint.setStrokeWidth(2);
        //设置抗锯齿
        normalPaint.setAntiAlias(true);
        normalPaint.setDither(true);
        normalPaint.setStyle(Paint.Style.FILL);
        selectPaint = new Paint();
        //画笔颜色
        selectPaint.setColor(mSelectedColor);
        //设置抗锯齿
        selectPaint.setAntiAlias(true);
        //设置画笔宽度
        selectPaint.setStrokeWidth(2);
        normalPaint.setDither(true);
        selectPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * AT_MOST is treated as wrap-content and marked -1. A fixed height sets the diameter: height
     * 15, 3 circles and margin 30 give width 3*15 + 30*2 = 105 and defaultSize 14. With both sides
     * wrap-content, the 5dp default is used; at density 2 with margin 20 that is 10*3 + 20*2 = 70
     * by 10. Both results are then capped at the offered sizes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高宽自适应
        int w = measureWidth(widthMeasureSpec);
        int h = measureHeight(heightMeasureSpec);
        int wsize = MeasureSpec.getSize(widthMeasureSpec);
        int hsize = MeasureSpec.getSize(heightMeasureSpec);
        if (w==-1){
            if (h!=-1){
                w= count*h+itemMargin*(count-1);
                defaultSize = h-1;
            }else {
                w= defaultSize*count+itemMargin*(count-1);
                h=defaultSize;
            }
        }else if (h==-1){
            // With the width fixed, the height is the space left per circle: width 105, margin 30
            // and 3 circles give (105 - 60) / 3 = 15, so defaultSize becomes 14.
            h=(w-itemMargin*(count-1))/count;
            defaultSize=h-1;
        }
        setMeasuredDimension(Math.min(w,wsize),Math.min(h,hsize));
    }
    /**
     * Returns -1 for AT_MOST and the spec size for EXACTLY or UNSPECIFIED; measureHeight follows
     * the same rule.
     */
    private int measureWidth(int widthMeasureSpec) {
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int wsize = MeasureSpec.getSize(widthMeasureSpec);
        if (wmode == MeasureSpec.AT_MOST) {
            wsize = -1;
        }
        return wsize;
    }

    private int measureHeight(int heightMeasureSpec) {
        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int hsize = MeasureSpec.getSize(heightMeasureSpec);
        if (hmode == MeasureSpec.AT_MOST) {
            hsize = -1;
        }
        return hsize;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i=0;i<count;i++){
            if (i==positon){
                // Centres sit defaultSize + itemMargin apart, and the radius is defaultSize/2 - 1 in
                // integer maths. For example size 15 and margin 30 put the centres at x = 7, 52, 97
                // with radius 6.
                canvas.drawCircle((defaultSize/2)+(defaultSize+itemMargin)*i,(defaultSize/2),(defaultSize/2)-1,selectPaint);
            }else {
                canvas.drawCircle((defaultSize/2)+(defaultSize+itemMargin)*i,(defaultSize/2),(defaultSize/2)-1,normalPaint);
            }
        }
    }
    /**
     * There is no range check; a value outside 0..count-1 leaves every circle in the normal
     * colour.
     */
    public void setPosition(int positon){
        this.positon = positon;
        invalidate();
    }
}
