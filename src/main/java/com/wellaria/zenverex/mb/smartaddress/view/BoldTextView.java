/*
 * A text view that thickens its glyphs by drawing them both filled and outlined, with a stroke
 * striking pixels wide. The width comes from the striking styled attribute (default 1), read once
 * in the constructor. onDraw reapplies it to the view's paint before every draw.
 */
package com.wellaria.zenverex.mb.smartaddress.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellaria.zenverex.mapbusiness.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * @类描述 可设置描边宽度的加粗textview
 */
public class BoldTextView extends AppCompatTextView {
    /**
     * Stroke width in pixels. Setting it directly takes effect at the next draw, and nothing in
     * this class calls invalidate.
     */
    public int striking = 1;

    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.enter(4587049, "com.wellaria.zenverex.mb.smartaddress.view.BoldTextView.<init>");
        // The TypedArray is recycled right after the read. A default style resource of 0 means
        // only attrs and the defStyleAttr theme attribute supply values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoldTextView,defStyleAttr, 0);
        striking = typedArray.getInt(R.styleable.BoldTextView_striking, 1);
        typedArray.recycle();
        MethodTracer.exit(4587049, "com.wellaria.zenverex.mb.smartaddress.view.BoldTextView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");

    }

    @Override
    public void onDraw(Canvas canvas) {
        MethodTracer.enter(4856682, "com.wellaria.zenverex.mb.smartaddress.view.BoldTextView.onDraw");
        TextPaint paint = getPaint();
        // These settings are applied before super.onDraw so the text is painted with them.
        // FILL_AND_STROKE adds half the stroke width outside each glyph edge, so a striking of 2
        // widens each stroke by about 2 pixels.
        paint.setStrokeWidth(striking);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
        MethodTracer.exit(4856682, "com.wellaria.zenverex.mb.smartaddress.view.BoldTextView.onDraw (Landroid.graphics.Canvas;)V");
    }
}
