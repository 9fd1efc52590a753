/*
 * Setters store a fill colour and four corner radii and return the builder for chaining.
 * intoBackground makes a new GradientDrawable from those values and sets it as the view's
 * background. Nothing on screen changes until intoBackground is called, and each call replaces the
 * background with a fresh drawable.
 */
package com.wellaria.driver.common.widget.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Builds the solid, corner-rounded background of a shape view and sets it on the view.
 */
public class ShapeDrawableBuilder {

    private final View view;
    /**
     * Stays 0, a fully transparent colour, unless set; the radii likewise default to 0, which
     * gives square corners.
     */
    private int solidColor;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setTopLeftRadius(float radius) {
        topLeftRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setTopRightRadius(float radius) {
        topRightRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setBottomLeftRadius(float radius) {
        bottomLeftRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setBottomRightRadius(float radius) {
        bottomRightRadius = radius;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        // setCornerRadii takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left. Each radius is therefore given twice, for round corners, and
        // bottom-right comes before bottom-left. With top radii of 8 and bottom radii of 0 the
        // array is {8,8,8,8,0,0,0,0}.
        drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        view.setBackground(drawable);
    }
}
