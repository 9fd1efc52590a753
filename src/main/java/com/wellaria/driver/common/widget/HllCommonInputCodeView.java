/*
 * Draws one code box from state its owner pushes in: style values (colours, box and show types,
 * sizes) through setters, the character through setPassText, and focus through enterInputState and
 * exitInputState. onDraw first draws the border or underline, then the cursor line while in input
 * state. Last it draws the dot, star or character, when there is text and the box is in input
 * state or was left with showPass.
 */
package com.wellaria.driver.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * One box of a HllCommonInputCodeLayout: a frame (box draw type 0) or an underline (any other
 * type), the entered character, and a cursor line while the box awaits input. Colours are colour
 * resource ids. The character shows as a dot (show type 0), a star (1) or itself (any other).
 */
public class HllCommonInputCodeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int inputStateColor;
    private int noInputColor;
    private int inputStateTextColor;
    private int remindLineColor;
    private int boxDrawType;
    private int showPassType;
    private int drawTxtSize;
    private int drawBoxLineSize;
    private boolean showRemindLine;
    private boolean inputState;
    private boolean showPass;
    private String passText = "";

    public HllCommonInputCodeView(Context context) {
        super(context);
    }

    /**
     * The style setters only store their value, and it shows on the next draw;
     * setIsShowRemindLine, setPassText, enterInputState and exitInputState request that draw.
     */
    public void setInputStateColor(int colorRes) {
        inputStateColor = colorRes;
    }

    public void setNoInputColor(int colorRes) {
        noInputColor = colorRes;
    }

    public void setInputStateTextColor(int colorRes) {
        inputStateTextColor = colorRes;
    }

    public void setRemindLineColor(int colorRes) {
        remindLineColor = colorRes;
    }

    public void setBoxDrawType(int type) {
        boxDrawType = type;
    }

    public void setShowPassType(int type) {
        showPassType = type;
    }

    public void setDrawTxtSize(int size) {
        drawTxtSize = size;
    }

    public void setDrawBoxLineSize(int size) {
        drawBoxLineSize = size;
    }

    public void setIsShowRemindLine(boolean show) {
        showRemindLine = show;
        invalidate();
    }

    public void setPassText(String text) {
        passText = text == null ? "" : text;
        invalidate();
    }

    public void enterInputState() {
        inputState = true;
        invalidate();
    }

    /** Leaves input state; showPass tells whether the box keeps showing its character. */
    public void exitInputState(boolean showPass) {
        inputState = false;
        this.showPass = showPass;
        invalidate();
    }

    private int color(int colorRes) {
        // An unset colour (0) draws opaque black instead of resolving a resource.
        return colorRes == 0 ? 0xFF000000 : ContextCompat.getColor(getContext(), colorRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Half the stroke width insets the frame and the underline so the stroke stays inside the
        // view: a 4 px line on a 100 px wide box draws the frame from 2 to 98.
        float half = drawBoxLineSize / 2f;
        // The style is reset to STROKE on every draw because the text step below leaves the shared
        // paint set to FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(drawBoxLineSize);
        paint.setColor(color(inputState || showPass ? inputStateColor : noInputColor));
        if (boxDrawType == 0) {
            canvas.drawRect(half, half, w - half, h - half, paint);
        } else {
            canvas.drawLine(0, h - half, w, h - half, paint);
        }
        if (inputState && showRemindLine) {
            paint.setColor(color(remindLineColor));
            // A vertical cursor over the middle half of the box: on a 120 px high view it runs
            // from 30 to 90.
            canvas.drawLine(w / 2f, h / 4f, w / 2f, h * 3 / 4f, paint);
        }
        if (!passText.isEmpty() && (inputState || showPass)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color(inputStateTextColor));
            if (showPassType == 0) {
                // The dot's radius is a quarter of the text size, so size 40 gives a 10 px dot.
                canvas.drawCircle(w / 2f, h / 2f, drawTxtSize / 4f, paint);
            } else {
                paint.setTextSize(drawTxtSize);
                paint.setTextAlign(Paint.Align.CENTER);
                String text = showPassType == 1 ? "*" : passText;
                // Moving the baseline by half of ascent plus descent centres the glyph vertically
                // on h / 2.
                canvas.drawText(text, w / 2f, h / 2f - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }
}
