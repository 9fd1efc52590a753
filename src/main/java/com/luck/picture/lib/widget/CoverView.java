/*
 * Paints a rounded frame: the interior of a rounded rectangle in the cover color, the four corner
 * areas outside its curves in the corner color, and a border stroked along the curve. setParams
 * stores sizes and colors, rebuilds the paints, radii and paths, and redraws, while onSizeChanged
 * rebuilds the paths for new dimensions. Nothing is drawn before setParams runs, since
 * halfStrokeWidth stays 0 until then.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CoverView extends View {

    private int strokeWidth = 4;
    private int cornerRadius = 60;

    private float halfStrokeWidth;
    private float[] cornerRadii;
    private int cornerColor;
    private int borderColor;
    private Paint coverPaint;

    private int coverColor;
    private Paint cornerPaint;
    private Paint borderPaint;
    private Path coverPath, roundRectPath;

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    public void setParams(int cornerRadius, int strokeWidth, int borderColor, int coverColor, int cornerColor) {
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;


        this.borderColor = borderColor;
        this.coverColor = coverColor;
        this.cornerColor = cornerColor;

        initParams();

        initPath(getWidth(), getHeight());

        invalidate();
    }

    private void initParams() {
        initCoverPaint();
        initCornerPaint();
        initBorderPaint();
        halfStrokeWidth = strokeWidth / 2.0f;
        cornerRadii = new float[8];
        // Each bit of 0x0f marks one corner, read lowest bit first as a walks from 3 down to 0;
        // all four bits are set, so all eight x/y radii equal cornerRadius, e.g. 60 everywhere.
        for (int a = 3, indx = 0x0f; a >= 0; a--, indx >>= 1) {
            cornerRadii[2 * a + 1] = ((indx & 0x01) > 0) ? cornerRadius : 0;
            cornerRadii[2 * a] = ((indx & 0x01) > 0) ? cornerRadius : 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if ((w == oldw && oldh == h) || cornerRadii == null)
            return;
        initPath(w, h);
    }

    private void initPath(float w, float h) {
        // Insetting by half the stroke keeps the border stroke inside the view; strokeWidth 4 on a
        // 200x100 view gives the rect (2,2,198,98).
        RectF rect = new RectF(halfStrokeWidth, halfStrokeWidth, w - halfStrokeWidth, h - halfStrokeWidth);
        roundRectPath = new Path();
        roundRectPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        Path path = new Path();
        coverPath = new Path();
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        coverPath.addRect(rect, Path.Direction.CW);
        // The plain rect minus the rounded rect leaves only the four corner areas outside the
        // curves.
        coverPath.op(path, Path.Op.DIFFERENCE);
    }

    private void initBorderPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
    }

    private void initCoverPaint() {
        coverPaint = new Paint();
        coverPaint.setAntiAlias(true);
        coverPaint.setColor(coverColor);
    }

    private void initCornerPaint() {
        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(cornerColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke width of 0 or a border color of 0 suppresses all drawing, the fills included.
        if (getWidth() == 0 || getHeight() == 0 ||
                roundRectPath == null ||
                coverPath == null ||
                halfStrokeWidth == 0 ||
                borderColor == 0)
            return;
        drawRoundRect(canvas);
    }

    private void drawRoundRect(Canvas canvas) {
        // The corners are filled, then stroked at full width so they also cover the half-stroke
        // margin between the inset rect and the view edge; the shared paint's style is set before
        // each pass.
        cornerPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(coverPath, cornerPaint);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(strokeWidth);
        canvas.drawPath(coverPath, cornerPaint);
        // The interior fill comes before the border, so the border lies over both fills.
        canvas.drawPath(roundRectPath, coverPaint);
        canvas.drawPath(roundRectPath, borderPaint);
    }

}
