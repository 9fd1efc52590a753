/*
 * Builds an oval background of one colour resource and sets it on a view; options chain through
 * with, color and light, and view applies them, also tinting an ImageView's image white when light
 * is set.
 */
package com.wellaria.zenverex.im.widget.shape;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Gives a view a round background of one colour; light keeps an icon on it white.
 */
public class ShapeHelper {
    private final Context context;
    private boolean light;
    /**
     * Must be set through color before view, since view resolves it as a colour resource.
     */
    private int colorRes;

    private ShapeHelper(Context context) {
        this.context = context;
    }

    /**
     * Each with starts a new helper, so options never carry over from one view to the next.
     */
    public static ShapeHelper with(Context context) {
        return new ShapeHelper(context);
    }

    public ShapeHelper light(boolean light) {
        this.light = light;
        return this;
    }

    public ShapeHelper color(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public void view(View view) {
        // A fresh drawable on each call, so views never share one; on a non-square view the oval
        // becomes an ellipse.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(ContextCompat.getColor(context, colorRes));
        view.setBackground(shape);
        // Only ImageViews take the tint, which colours their image rather than the background;
        // other views ignore light.
        if (light && view instanceof ImageView) {
            ((ImageView) view).setColorFilter(Color.WHITE);
        }
    }
}
