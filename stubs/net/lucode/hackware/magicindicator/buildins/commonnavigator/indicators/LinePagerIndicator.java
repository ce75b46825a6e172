// Stand-in for MagicIndicator (not served here).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * Mode 1, the library's MODE_WRAP_CONTENT, is not handled here and draws like MODE_MATCH_EDGE.
     */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private Integer[] mColors = {Color.BLACK};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<View> mTitles;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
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

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        mColors = colors;
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitles = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles == null || mPosition >= mTitles.size()) {
            return;
        }
        View current = mTitles.get(mPosition);
        View next = mTitles.get(Math.min(mPosition + 1, mTitles.size() - 1));
        float left = lineLeft(current) + (lineLeft(next) - lineLeft(current)) * mStartInterpolator.getInterpolation(mOffset);
        float right = lineRight(current) + (lineRight(next) - lineRight(current)) * mEndInterpolator.getInterpolation(mOffset);
        // Takes the current page's color alone; the library blends it toward the next page's color
        // as the pages scroll.
        mPaint.setColor(mColors[mPosition % mColors.length]);
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float lineLeft(View title) {
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() - mLineWidth) / 2 : title.getLeft();
    }

    private float lineRight(View title) {
        return mMode == MODE_EXACTLY ? lineLeft(title) + mLineWidth : title.getRight();
    }
}
