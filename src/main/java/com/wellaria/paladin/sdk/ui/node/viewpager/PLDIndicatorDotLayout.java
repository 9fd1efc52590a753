/*
 * Small view that paints one filled anti-aliased circle; the container sets its color through the
 * exposed Paint and invalidates it to switch between selected and normal.
 */
package com.wellaria.paladin.sdk.ui.node.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PLDIndicatorDotLayout extends View {

    private Paint paint;
    private int radius;

    public PLDIndicatorDotLayout(Context context, int radius) {
        super(context);
        this.radius = radius;
        initPaint();
    }

    public PLDIndicatorDotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLDIndicatorDotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centred at (radius, radius), so a radius of 8 px draws a 16 px circle touching the
        // view's top and left edges.
        canvas.drawCircle(radius, radius, radius, paint);
    }

    public Paint getPaint() {
        return paint;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }
}
