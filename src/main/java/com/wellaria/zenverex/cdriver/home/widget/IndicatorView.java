/*
 * Draws a horizontal track line with a shorter active segment on top of it, as a page indicator.
 * onMeasure derives the track rectangle from the measured size and padding, then recomputes the
 * segment. The track is divided into indicatorCount equal parts. setIndicatorIndex slides the
 * segment by a whole position plus a fractional offset. Both lines share one paint with a round
 * cap, switching colour between draws.
 */
package com.wellaria.zenverex.cdriver.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.wellaria.driver.common.utils.DensityUtil;
import com.wellaria.zenverex.cdriver.home.R;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class IndicatorView extends View {
    private Paint paint;
    /**
     * Inset horizontally by half the stroke width, so the round caps end inside the padding.
     */
    private Rect trackRect;
    /**
     * Only left, right and vertical centre are used when drawing; it is recomputed on measure and
     * count change and moved by setIndicatorIndex.
     */
    private Rect indicatorRect;
    /**
     * Zero until set; while zero, calcIndicatorPosition makes the segment span the whole track and
     * setIndicatorIndex rejects every position.
     */
    private int indicatorCount;
    private int backgroundColor;
    private int activeColor;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTraceHelper.enter(4616768, "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.<init>");
        initView(context);
        MethodTraceHelper.exit(4616768,
                "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    private void initView(Context context) {
        MethodTraceHelper.enter(4466141, "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.initView");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width sets both the line thickness and the minimum content size used in
        // onMeasure.
        paint.setStrokeWidth(DensityUtil.dp2px(4.0F));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        trackRect = new Rect();
        indicatorRect = new Rect();
        backgroundColor = ContextCompat.getColor(context, R.color.home_indicator_bg);
        activeColor = ContextCompat.getColor(context, R.color.hll_common_3377FF);
        MethodTraceHelper.exit(4466141,
                "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.initView (Landroid.content.Context;)V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodTraceHelper.enter(4571463, "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.onMeasure");
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int strokeWidth = (int) paint.getStrokeWidth();
        int minWidth = getPaddingStart() + strokeWidth + getPaddingEnd();
        int minHeight = getPaddingTop() + strokeWidth + getPaddingBottom();
        // AT_MOST (wrap content) shrinks the view to padding plus stroke width, while other modes
        // keep the given size. With zero padding and a 12 px stroke, a wrap-content view measures
        // 12 by 12.
        switch (widthModel) {
            case MeasureSpec.AT_MOST:
                widthSize = minWidth;
                break;
            default:
                break;
        }
        if (widthSize < minWidth)
            widthSize = minWidth;
        switch (heightModel) {
            case MeasureSpec.AT_MOST:
                heightSize = minHeight;
                break;
            default:
                break;
        }
        if (heightSize < minHeight)
            heightSize = minHeight;

        // Half the stroke width: a 300 px wide view with a 12 px stroke and no padding gets a
        // track from 6 to 294.
        int leftOffset = strokeWidth >> 1;
        trackRect.set(getPaddingStart() + leftOffset, getPaddingTop(), widthSize - getPaddingEnd() - leftOffset, heightSize - getPaddingBottom());
        // Recomputed before setMeasuredDimension so the next onDraw uses rectangles that match the
        // new size.
        calcIndicatorPosition();
        setMeasuredDimension(widthSize, heightSize);
        MethodTraceHelper.exit(4571463, "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.onMeasure (II)V");
    }

    private void calcIndicatorPosition() {
        MethodTraceHelper.enter(4598105,
                "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.calcIndicatorPosition");
        // With a track from 6 to 294 (width 288) and a count of 4, the width is 72 and the segment
        // spans 6 to 78. A count of 0, or a track narrower than the count, gives 0, and the
        // segment then spans the whole track. Either way the segment is placed back at the first
        // position.
        int width = 0;
        if (indicatorCount > 0)
            width = trackRect.width() / indicatorCount;
        if (width == 0)
            width = trackRect.right;
        else
            width += trackRect.left;
        indicatorRect.set(trackRect.left, trackRect.top, width, trackRect.bottom);
        MethodTraceHelper.exit(4598105,
                "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.calcIndicatorPosition ()V");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodTraceHelper.enter(4620971, "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.onDraw");
        // The track is drawn first so the active segment paints over it.
        paint.setColor(backgroundColor);
        canvas.drawLine(trackRect.left, trackRect.centerY(), trackRect.right, trackRect.centerY(), paint);
        paint.setColor(activeColor);
        canvas.drawLine(indicatorRect.left, indicatorRect.centerY(), indicatorRect.right, indicatorRect.centerY(), paint);
        MethodTraceHelper.exit(4620971,
                "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.onDraw (Landroid.graphics.Canvas;)V");
    }

    public void setIndicatorCount(int count) {
        MethodTraceHelper.enter(4837191,
                "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.setIndicatorCount");
        // Only a repeated positive count is skipped; zero or a negative count is always stored and
        // recalculated.
        if (count > 0 && indicatorCount == count) {
            MethodTraceHelper.exit(4837191,
                    "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.setIndicatorCount (I)V");
            return;
        }
        indicatorCount = count;
        // Before the first measure the track is empty, so the count is only stored and onMeasure
        // applies it later.
        if (trackRect.width() == 0) {
            MethodTraceHelper.exit(4837191,
                    "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.setIndicatorCount (I)V");
            return;
        }
        calcIndicatorPosition();
        postInvalidate();
        MethodTraceHelper.exit(4837191,
                "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.setIndicatorCount (I)V");
    }

    public void setIndicatorIndex(int position, float positionOffset) {
        MethodTraceHelper.enter(4809400,
                "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.setIndicatorIndex");
        // Rejecting out-of-range positions also covers an indicatorCount of 0, which keeps the
        // division below from dividing by zero.
        if (position < 0 || position >= indicatorCount) {
            MethodTraceHelper.exit(4809400,
                    "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.setIndicatorIndex (IF)V");
            return;
        }
        if (positionOffset < 0)
            positionOffset = 0;
        else if (positionOffset > 1)
            positionOffset = 1;
        int indicatorWidth = trackRect.width() / indicatorCount;
        // With a 288 px track, a count of 4, position 1 and an offset of 0.5, the offset is 72 +
        // 36 = 108, so the segment spans 114 to 186 when the track starts at 6.
        int offset = position * indicatorWidth + (int) (positionOffset * indicatorWidth);
        // Skips the redraw when the segment is already at the start and would stay there.
        if (offset == 0 && indicatorRect.left == trackRect.left) {
            MethodTraceHelper.exit(4809400,
                    "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.setIndicatorIndex (IF)V");
            return;
        }
        indicatorRect.set(trackRect.left + offset, trackRect.top, trackRect.left + offset + indicatorWidth, trackRect.bottom);
        postInvalidate();
        MethodTraceHelper.exit(4809400,
                "com.wellaria.zenverex.cdriver.home.widget.IndicatorView.setIndicatorIndex (IF)V");
    }
}
