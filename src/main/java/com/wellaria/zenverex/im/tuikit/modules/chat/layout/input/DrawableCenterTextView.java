/*
 * Centres a text view's left or top compound drawable together with its text as one block, by
 * shifting the canvas before the normal text view drawing runs. The left drawable is checked
 * first. The top one is used only when there is no left one, and right or bottom drawables never
 * cause a shift.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.wp.apm.evilMethod.MethodTraceHelper;

public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodTraceHelper.MethodTracer.enter(4817385, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.DrawableCenterTextView.onDraw");
        Drawable[] drawables = getCompoundDrawables();

        if (drawables != null) {
            // 左侧图片
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // The block width is text plus padding plus icon width. For example, a 200px wide
                // view with 80px of text, 8px padding and a 32px icon gives 120, so the canvas
                // moves (200 - 120) / 2 = 40px to the right.
                float textWidth = getPaint().measureText(getText().toString());
                float drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawablePadding + drawableWidth;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            } else {
                // 顶部图片
                Drawable drawableTop = drawables[1];
                if (drawableTop != null) {
                    Rect bounds = new Rect();
                    getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(), bounds);
                    // Height comes from the text's glyph bounds, not its line height, so the
                    // vertical shift follows the ink of the characters. For example, a 100px tall
                    // view with 20px text, 4px padding and a 24px icon gives 48 and a shift of
                    // 26px down.
                    float textHeight = bounds.height();
                    float drawablePadding = getCompoundDrawablePadding();
                    int drawableHeight = drawableTop.getIntrinsicHeight();

                    float bodyHeight = textHeight + drawablePadding + drawableHeight;
                    canvas.translate(0, (getHeight() - bodyHeight) / 2);
                }
            }
        }

        super.onDraw(canvas);
        MethodTraceHelper.MethodTracer.exit(4817385, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.DrawableCenterTextView.onDraw (Landroid.graphics.Canvas;)V");
    }
}
