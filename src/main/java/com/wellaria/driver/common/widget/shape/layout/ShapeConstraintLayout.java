/*
 * A ConstraintLayout that owns a ShapeDrawableBuilder bound to itself. Callers set the colour and
 * radii through getShapeDrawableBuilder and then call intoBackground; the constructors set no
 * shape background themselves.
 */
package com.wellaria.driver.common.widget.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaria.driver.common.widget.shape.builder.ShapeDrawableBuilder;

/**
 * A ConstraintLayout whose background is drawn by its ShapeDrawableBuilder.
 */
public class ShapeConstraintLayout extends ConstraintLayout {

    /**
     * Tied to this layout for its whole life, so every intoBackground call sets this layout's
     * background.
     */
    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

    public ShapeConstraintLayout(Context context) {
        this(context, null);
    }

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
