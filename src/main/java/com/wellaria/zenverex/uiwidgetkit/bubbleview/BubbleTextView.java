/*
 * Draws a rounded bubble with a triangular arrow behind the text. onDraw insets the bubble body by
 * ARROW on the arrow's side and fills that strip with the triangle. setArrowDirection adds the
 * same ARROW to the padding on that side, so the text stays inside the body. Both read the one
 * arrowDirection field, so padding and drawing agree after each call.
 */
package com.wellaria.zenverex.uiwidgetkit.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text in a dark rounded bubble with a small arrow on one side, the side that points at the
 * bubble's anchor.
 */
public class BubbleTextView extends AppCompatTextView {

    /**
     * The arrow's depth and also half the width of its base, in canvas units, so each arrow is 16
     * deep and 32 wide.
     */
    private static final int ARROW = 16;
    private static final int RADIUS = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BubbleStyle.ArrowDirection arrowDirection = BubbleStyle.ArrowDirection.None;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xE6181A20);
        // Lets this view's onDraw run, so the bubble is painted under the text.
        setWillNotDraw(false);
    }

    /** Moves the text away from the arrow's side by the arrow's size. */
    public void setArrowDirection(BubbleStyle.ArrowDirection direction) {
        int l = getPaddingLeft(), t = getPaddingTop(), r = getPaddingRight(), b = getPaddingBottom();
        // First takes back the padding that the previous direction added. Repeated calls then do
        // not pile up; for example, Left then Up gives left padding back its 16 and adds 16 to the
        // top.
        switch (arrowDirection) {
            case Left: l -= ARROW; break;
            case Up: t -= ARROW; break;
            case Right: r -= ARROW; break;
            case Down: b -= ARROW; break;
            default: break;
        }
        // Stored between the two switches, so the first switch reads the old side and the second
        // reads the new one.
        arrowDirection = direction;
        switch (direction) {
            case Left: l += ARROW; break;
            case Up: t += ARROW; break;
            case Right: r += ARROW; break;
            case Down: b += ARROW; break;
            default: break;
        }
        // The two sides the arrow does not touch keep whatever padding they had.
        setPadding(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Shrinks the body only on the arrow's side. For example, w=200, h=80 with Right gives the
        // body 0..184 by 0..80.
        float left = arrowDirection == BubbleStyle.ArrowDirection.Left ? ARROW : 0;
        float top = arrowDirection == BubbleStyle.ArrowDirection.Up ? ARROW : 0;
        float right = arrowDirection == BubbleStyle.ArrowDirection.Right ? w - ARROW : w;
        float bottom = arrowDirection == BubbleStyle.ArrowDirection.Down ? h - ARROW : h;
        canvas.drawRoundRect(left, top, right, bottom, RADIUS, RADIUS, paint);
        Path arrow = new Path();
        switch (arrowDirection) {
            // The tip sits on the view's edge at the middle of that side, and the base lies on the
            // body's edge. With Right, w=200 and h=80, the tip is (200,40) and the base runs from
            // (184,24) to (184,56).
            case Left: arrow.moveTo(0, h / 2); arrow.lineTo(ARROW, h / 2 - ARROW); arrow.lineTo(ARROW, h / 2 + ARROW); break;
            case Up: arrow.moveTo(w / 2, 0); arrow.lineTo(w / 2 - ARROW, ARROW); arrow.lineTo(w / 2 + ARROW, ARROW); break;
            case Right: arrow.moveTo(w, h / 2); arrow.lineTo(w - ARROW, h / 2 - ARROW); arrow.lineTo(w - ARROW, h / 2 + ARROW); break;
            case Down: arrow.moveTo(w / 2, h); arrow.lineTo(w / 2 - ARROW, h - ARROW); arrow.lineTo(w / 2 + ARROW, h - ARROW); break;
            default: break;
        }
        // With None the path is empty, and nothing extra is drawn.
        canvas.drawPath(arrow, paint);
        // Called last, so the text is painted over the bubble.
        super.onDraw(canvas);
    }
}
