/*
 * Draws text heavier than its font by stroking each glyph's outline as well as filling it. The
 * constructor reads a stroke width from the striking attribute. Every draw puts that width and the
 * fill-and-stroke style on the view's text paint before the normal text drawing runs.
 */
package com.wellaria.zenverex.mapbusiness.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellaria.zenverex.mapbusiness.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class BoldTextView extends AppCompatTextView {

    /**
     * Stroke width in pixels added around each glyph. It is 1 when the attribute is absent.
     * Setting it directly only shows on the next draw, because nothing here calls invalidate.
     */
    public int striking = 1;

    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoldTextView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        MethodTracer.enter(4486964, "com.wellaria.zenverex.mapbusiness.widget.BoldTextView.<init>");
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.BoldTextView, defStyle, 0);
        striking = typedArray.getInt(R.styleable.BoldTextView_striking, 1);
        MethodTracer.exit(4486964,
                "com.wellaria.zenverex.mapbusiness.widget.BoldTextView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    @Override
    public void onDraw(Canvas canvas) {
        MethodTracer.enter(1613006, "com.wellaria.zenverex.mapbusiness.widget.BoldTextView.onDraw");
        TextPaint paint = getPaint();
        paint.setStrokeWidth(striking);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
        MethodTracer.exit(1613006, "com.wellaria.zenverex.mapbusiness.widget.BoldTextView.onDraw (Landroid.graphics.Canvas;)V");
    }
}
