/*
 * Clips the image drawing to a shape that is rebuilt on each draw from the view's current size.
 */
package com.wellaria.driver.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView clipped to a circle (type 0) or to a rectangle with rounded corners (type 1, the
 * radius given in dp).
 */
public class HllRoundImageView extends AppCompatImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int type = TYPE_CIRCLE;
    private float borderRadius;

    public HllRoundImageView(Context context) {
        this(context, null);
    }

    public HllRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public int getType() {
        return type;
    }

    /** The corner radius in dp, for the rounded type. */
    public void setBorderRadius(int dp) {
        // Converted to pixels once: 8 dp at density 2 gives 16 px. Before any call the radius is
        // 0, so the rounded type has square corners.
        this.borderRadius = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (type == TYPE_ROUND) {
            clip.addRoundRect(bounds, borderRadius, borderRadius, Path.Direction.CW);
        } else {
            // Any type other than TYPE_ROUND falls here and gets a circle on the shorter side, so
            // a 200 x 100 view gets radius 50 centred at (100, 50).
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // save and restore keep the clip from reaching whatever the canvas draws after this view.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
