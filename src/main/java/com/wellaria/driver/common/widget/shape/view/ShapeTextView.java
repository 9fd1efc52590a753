/*
 * An AppCompatTextView that owns a ShapeDrawableBuilder bound to itself. The background changes
 * only when a caller sets values on the builder and calls intoBackground; the constructors set no
 * shape background.
 */
package com.wellaria.driver.common.widget.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellaria.driver.common.widget.shape.builder.ShapeDrawableBuilder;

/**
 * A AppCompatTextView whose background is drawn by its ShapeDrawableBuilder.
 */
public class ShapeTextView extends AppCompatTextView {

    /**
     * One builder per view, and it keeps its values, so later calls can change one setting and
     * call intoBackground again.
     */
    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
