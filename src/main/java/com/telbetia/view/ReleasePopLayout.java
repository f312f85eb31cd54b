/*
 * Paints a semi-transparent grey speech bubble behind its LinearLayout children: a rounded
 * rectangle with a small upward triangle near the right edge. onLayout rebuilds the triangle path
 * from the measured width, and onDraw fills both shapes with the same paint.
 */
package com.telbetia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ReleasePopLayout extends LinearLayout {

    private int riangle_width;
    private int riangle_height;
    private Paint paint;
    private Path mpath;
    private int radius;
    public ReleasePopLayout(@NonNull Context context) {
        this(context,null);
    }

    public ReleasePopLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ReleasePopLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // LinearLayout skips onDraw by default, and without this call the bubble would never be
        // painted.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setColor(Color.parseColor("#AA595959"));
        paint.setAntiAlias(true);
        radius = AutoSizeUtils.dp2px(context, 3);
        mpath = new Path();
        riangle_width = AutoSizeUtils.dp2px(getContext(), 25);
        riangle_height = AutoSizeUtils.dp2px(getContext(), 12);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        mpath.reset();
        // With riangle_width 25 and riangle_height 12 (px) and a width of 300, the points are
        // (250,12), (263,0) and (275,12); 25/2 truncates to 12, and the base ends one triangle
        // width from the right edge.
        mpath.moveTo(getMeasuredWidth()-riangle_width*2,riangle_height);
        mpath.lineTo(getMeasuredWidth()-riangle_width/2-riangle_width,0);
        mpath.lineTo(getMeasuredWidth()-riangle_width,riangle_height);
        mpath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mpath,paint);
        // The body starts at riangle_height, so the triangle sits on its top edge.
        canvas.drawRoundRect(0,riangle_height,getMeasuredWidth(),getMeasuredHeight(),radius,radius,paint);
    }
}
