// Stand-in for MagicIndicator: a (rounded) line under the titles that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Line as wide as the title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** Line as wide as the title text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** Line of lineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mYOffset;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private List<Integer> mColors;
    private List<PositionData> mPositionDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        if (mColors != null && !mColors.isEmpty()) {
            // In this stub the colour jumps straight to the colour for position. The library's
            // LinePagerIndicator blends the colours for position and position + 1 by
            // positionOffset.
            mPaint.setColor(mColors.get(Math.abs(position) % mColors.size()));
        }
        PositionData current = data(position);
        PositionData next = data(position + 1);
        float[] from = span(current);
        float[] to = span(next);
        mLineRect.left = from[0] + (to[0] - from[0]) * positionOffset;
        mLineRect.right = from[1] + (to[1] - from[1]) * positionOffset;
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        invalidate();
    }

    private PositionData data(int index) {
        // This stub clamps an index outside the list to the first or last title. The library
        // instead extrapolates an imitated position past either end.
        return mPositionDataList.get(Math.max(0, Math.min(index, mPositionDataList.size() - 1)));
    }

    private float[] span(PositionData data) {
        if (mMode == MODE_WRAP_CONTENT) {
            return new float[]{data.mContentLeft, data.mContentRight};
        }
        if (mMode == MODE_EXACTLY) {
            float centre = (data.mLeft + data.mRight) / 2f;
            return new float[]{centre - mLineWidth / 2, centre + mLineWidth / 2};
        }
        return new float[]{data.mLeft, data.mRight};
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = java.util.Arrays.asList(colors);
    }
}
