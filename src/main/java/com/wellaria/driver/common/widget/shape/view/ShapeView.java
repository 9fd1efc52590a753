/*
 * A plain View that owns a ShapeDrawableBuilder bound to itself. Callers configure the builder and
 * call intoBackground; the constructors set no shape background.
 */
package com.wellaria.driver.common.widget.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.wellaria.driver.common.widget.shape.builder.ShapeDrawableBuilder;

/**
 * A View whose background is drawn by its ShapeDrawableBuilder.
 */
public class ShapeView extends View {

    /**
     * Bound to this view for its whole life, so intoBackground always targets it.
     */
    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
