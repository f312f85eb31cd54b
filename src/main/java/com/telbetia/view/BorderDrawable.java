/*
 * Wraps another drawable and draws it inside an offscreen layer, then strokes a rectangle and a
 * rounded rectangle over it using blend modes. Alpha, color filter and opacity are passed straight
 * to the wrapped drawable.
 */
package com.telbetia.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class BorderDrawable extends Drawable {
    private Drawable innerDrawable;//内部图片
    private Paint srcPaint;//边框画笔
    /**
     * Copied once from the inner drawable's bounds at construction; the border follows those
     * bounds, not this drawable's own.
     */
    private final RectF rectF ;//边框区域

    public BorderDrawable(Drawable innerDrawable) {
        this.innerDrawable = innerDrawable;
        srcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        srcPaint.setColor(0xff999999);//颜色
        Rect bounds = innerDrawable.getBounds();
        rectF = new RectF(bounds);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // An offscreen layer keeps the CLEAR and SCREEN modes below acting only on this drawing,
        // not on whatever the canvas already holds.
        int layer =
                canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), srcPaint, Canvas.ALL_SAVE_FLAG);
        innerDrawable.draw(canvas);//绘制标准状态图片
        srcPaint.setStyle(Paint.Style.STROKE);
        srcPaint.setStrokeWidth(2);
        // CLEAR erases a 2px rectangular outline from the layer, removing the inner image's pixels
        // along its edge.
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(rectF ,srcPaint);
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));//设置混合模式
        srcPaint.setColor(Color.BLACK);
        srcPaint.setStyle(Paint.Style.STROKE);//空心模式
        srcPaint.setStrokeWidth(2);
        // Corner radii are 20px in both directions.
        canvas.drawRoundRect(rectF,20,20,srcPaint);//绘制边框
        // The xfermode is reset because saveLayer in the next draw call uses this same paint.
        srcPaint.setXfermode(null);
        canvas.restoreToCount(layer);//释放图层
    }

    @Override
    public void setAlpha(int alpha) {
        innerDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        innerDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return innerDrawable.getOpacity();
    }
}
