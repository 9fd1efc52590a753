/*
 * Draws a circular progress ring: a translucent white full circle as the track, overlaid by an
 * opaque white arc that starts at the top and sweeps clockwise in proportion to progress.
 * onMeasure and onSizeChanged each compute the largest circle that fits inside the view minus the
 * stroke width and centre its bounding square. onDraw then uses that shared radius and arcBounds.
 * setProgress schedules the redraw with postInvalidate, which may be called off the UI thread.
 */
package com.wellaria.zenverex.cdriver.order.page.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wellaria.driver.common.utils.DensityUtil;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class ProgressView extends View {
    /**
     * Radius in whole pixels of the circle along the stroke's centre line, truncated from the
     * float computation.
     */
    private int radius;
    private float strokeWidth;
    private Paint backgroundPaint;
    private Paint progressPaint;
    // [0,1]
    private float progress = 0;
    /**
     * Square bounding the ring, shared by the track circle and the progress arc so both line up;
     * reset on every measure and size change.
     */
    private RectF arcBounds = new RectF();

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        MethodTracer.enter(4490012, "com.wellaria.zenverex.cdriver.order.page.widget.ProgressView.setProgress");
        this.progress = progress;
        postInvalidate();
        MethodTracer.exit(4490012, "com.wellaria.zenverex.cdriver.order.page.widget.ProgressView.setProgress (F)V");
    }

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.enter(4779061, "com.wellaria.zenverex.cdriver.order.page.widget.ProgressView.<init>");
        initView();
        MethodTracer.exit(4779061, "com.wellaria.zenverex.cdriver.order.page.widget.ProgressView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    private void initView() {
        MethodTracer.enter(4788286, "com.wellaria.zenverex.cdriver.order.page.widget.ProgressView.initView");
        // Both paints use this one stroke width, so the progress arc exactly covers the track
        // wherever it has swept.
        strokeWidth = DensityUtil.dp2px(2.5f);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(0X73FFFFFF);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(0XFFFFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        // The ring geometry uses the full measured size and never reads padding.
        setPadding(0, 0, 0, 0);
        MethodTracer.exit(4788286, "com.wellaria.zenverex.cdriver.order.page.widget.ProgressView.initView ()V");
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        MethodTracer.enter(4806620, "com.wellaria.zenverex.cdriver.order.page.widget.ProgressView.onSizeChanged");
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // Example: a 100x80 px view with a 7 px stroke gives min(93, 73) / 2 = 36.5, truncated to
        // 36; subtracting the stroke keeps half the stroke on each side inside the view.
        radius = (int) (Math.min(xNew - strokeWidth, yNew - strokeWidth) / 2);
        // Each edge is offset by half the stroke plus half the slack left after fitting the
        // 2*radius square; for the 100x80 example, left = 3.5 + (93 - 72) / 2 = 14 and top = 3.5 +
        // (73 - 72) / 2 = 4, a 72 px square centred at (50, 40).
        arcBounds.set(strokeWidth / 2.0f + 1.0f * ((xNew - strokeWidth) - radius * 2) / 2,
                strokeWidth / 2.0f + 1.0f * ((yNew - strokeWidth) - radius * 2) / 2,
                strokeWidth / 2.0f + 1.0f * ((xNew - strokeWidth) - radius * 2) / 2 + radius * 2,
                strokeWidth / 2.0f + 1.0f * ((yNew - strokeWidth) - radius * 2) / 2 + radius * 2);
        MethodTracer.exit(4806620, "com.wellaria.zenverex.cdriver.order.page.widget.ProgressView.onSizeChanged (IIII)V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodTracer.enter(4532111, "com.wellaria.zenverex.cdriver.order.page.widget.ProgressView.onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Same geometry as onSizeChanged but from the measured size, so arcBounds is already set
        // when onMeasure runs before the first size change.
        radius = (int) (Math.min(width - strokeWidth, height - strokeWidth) / 2);
        arcBounds.set(strokeWidth / 2.0f + 1.0f * ((width - strokeWidth) - radius * 2) / 2,
                strokeWidth / 2.0f + 1.0f * ((height - strokeWidth) - radius * 2) / 2,
                strokeWidth / 2.0f + 1.0f * ((width - strokeWidth) - radius * 2) / 2 + radius * 2,
                strokeWidth / 2.0f + 1.0f * ((height - strokeWidth) - radius * 2) / 2 + radius * 2);
        MethodTracer.exit(4532111, "com.wellaria.zenverex.cdriver.order.page.widget.ProgressView.onMeasure (II)V");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodTracer.enter(4792629, "com.wellaria.zenverex.cdriver.order.page.widget.ProgressView.onDraw");
        // The track's radius equals half the side of arcBounds, so it sits under the arc exactly.
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), radius, backgroundPaint);
        // 270 degrees is the top in Android's clockwise-from-three-o'clock angles; progress 0.25
        // sweeps 90 degrees to the right side. Progress is not clamped, so values outside [0,1]
        // reach drawArc as given.
        canvas.drawArc(arcBounds, 270f, 360 * progress, false, progressPaint);
        MethodTracer.exit(4792629, "com.wellaria.zenverex.cdriver.order.page.widget.ProgressView.onDraw (Landroid.graphics.Canvas;)V");
    }
}
