/*
 * Draws a vertical strip of index labels, one per equal-height cell, and turns a finger pressing
 * or sliding along it into callbacks naming the label under the finger. onDraw and
 * dispatchTouchEvent share letters, selectedIndex and touching. Touch handling picks an index from
 * the y position, stores it in selectedIndex and invalidates, so the next draw gives that cell a
 * different color. Releasing or cancelling clears the selection and fires the release callback.
 * The listener has to be set before touches arrive, because without one no cell is ever selected.
 */
package com.wellaria.zenverex.cdriver.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellaria.driver.common.utils.DensityUtil;
import com.wellaria.zenverex.cdriver.home.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

//城市列表侧边的字母索引栏（可滑动）
public class SelcityLetterListView extends View {
    //触摸事件处理接口
    private OnTouchingLetterChangedListener listener;
    /**
     * Every constructor fills this with the same four fixed labels, and setData replaces the list
     * itself. It must not be null, since drawing and touch handling call isEmpty and size on it.
     */
    private List<String> letters = new ArrayList<String>();
    /**
     * A value of -1 means no cell is highlighted. It is set only after a listener has been told of
     * a change, and it is reset on release.
     */
    private int selectedIndex = -1;
    private final Paint paint = new Paint();
    //是否触摸
    private boolean touching = false;

    public SelcityLetterListView(Context context) {
        super(context);
        MethodTracer.begin(4349781, "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.<init>");
        letters.add("定位");
        letters.add("历史");
        letters.add("热门");
        letters.add("索引");
        MethodTracer.end(4349781,
                "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.<init> (Landroid.content.Context;)V");
    }

    public SelcityLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.begin(919219559, "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.<init>");
        letters.add("定位");
        letters.add("历史");
        letters.add("热门");
        letters.add("索引");
        MethodTracer.end(919219559,
                "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    public SelcityLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodTracer.begin(4478329, "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.<init>");
        letters.add("定位");
        letters.add("历史");
        letters.add("热门");
        letters.add("索引");
        MethodTracer.end(4478329,
                "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    public void setData(List<String> letters) {
        MethodTracer.begin(4831008, "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.setData");
        // The view keeps the caller's list object rather than a copy, so later changes to that
        // list appear on the next draw.
        this.letters = letters;
        invalidate();
        MethodTracer.end(4831008,
                "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.setData (Ljava.util.List;)V");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodTracer.begin(4573770, "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.onDraw");
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.parseColor("#00000000"));
        }
        if (letters.isEmpty()) {
            MethodTracer.end(4573770,
                    "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.onDraw (Landroid.graphics.Canvas;)V");
            return;
        }
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        // This is integer division: a 1000 px view with 26 labels gives 38 px cells and leaves 12
        // px unused at the bottom.
        int cellHeight = viewHeight / letters.size();

        for (int i = 0; i < letters.size(); i++) {
            // Text size, color and anti-aliasing are set again for every label because
            // paint.reset() at the end of each pass clears them.
            paint.setTextSize(getResources().getDimension(R.dimen.city_letter_size));
            paint.setColor(Color.parseColor("#73000000"));
            paint.setAntiAlias(true);

            // Only the cell matching selectedIndex gets the second color, and with -1 no cell
            // does.
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#ff7800"));
            }

            // The baseline sits 4 dp above the bottom of cell i. With 38 px cells, label 2 is
            // drawn at 38 * 2 + 38 = 114 px minus the 4 dp offset.
            float yPos = cellHeight * i + cellHeight - DensityUtil.dp2px(4.0F);
            String content = letters.get(i);
            // A null entry ends the whole pass, so that label and every later one are left
            // undrawn.
            if (content == null) {
                MethodTracer.end(4573770,
                        "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.onDraw (Landroid.graphics.Canvas;)V");
                return;
            }
            // Centering uses the width of the unpadded label, measured before the single-character
            // padding below is added.
            float xPos = viewWidth / 2.0F - paint.measureText(letters.get(i)) / 2;
            // Single-character labels get a leading space, so their visible glyph lands one
            // space-width to the right of the computed x.
            if (content.length() == 1) {
                content = " " + content;
            }
            canvas.drawText(content, xPos, yPos, paint);
            paint.reset();//重置画笔
        }
        MethodTracer.end(4573770,
                "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.onDraw (Landroid.graphics.Canvas;)V");
    }

    /**
     * Every touch is handled here and the method returns true, so the whole gesture stays with
     * this view and the superclass dispatch is never called.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        MethodTracer.begin(4617146, "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.dispatchTouchEvent");
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // The y position maps straight to an index: with height 1000, 4 labels and y = 620, the
        // ratio is 2.48, truncated to 2. The cast truncates toward zero, so a y slightly above the
        // top still yields 0. A y at or past the bottom yields size or more and is rejected below.
        final int touchedIndex = (int) (y / getHeight() * letters.size());
        //列表为空时不做除法
        int cellHeight = letters.isEmpty() ? 0 : getHeight() / letters.size();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // The callback fires only when the finger enters a different cell and a listener
                // is set. Without a listener, selectedIndex stays unchanged and nothing is
                // highlighted.
                if (oldSelected != touchedIndex && listener != null) {
                    if (touchedIndex >= 0 && touchedIndex < letters.size()) {
                        // The second argument is the center of the touched cell: index 2 with 250
                        // px cells gives (2 + 0.5) * 250 = 625.
                        listener.onTouchingLetterChanged(letters.get(touchedIndex), (int) ((touchedIndex + 0.5) * cellHeight));
                        selectedIndex = touchedIndex;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Sliding repeats the down logic, so each crossing into a new cell produces one
                // callback and staying inside a cell produces none.
                if (oldSelected != touchedIndex && listener != null) {
                    if (touchedIndex >= 0 && touchedIndex < letters.size()) {
                        listener.onTouchingLetterChanged(letters.get(touchedIndex), (int) ((touchedIndex + 0.5) * cellHeight));
                        selectedIndex = touchedIndex;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both end the gesture: the listener is told of the release, then
                // the selection is reset to -1 and the view redraws without a highlight.
                if (listener != null) {
                    listener.onTouchingLetterReleased();
                }
                touching = false;
                selectedIndex = -1;
                invalidate();
                break;
        }
        MethodTracer.end(4617146,
                "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.dispatchTouchEvent (Landroid.view.MotionEvent;)Z");
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodTracer.begin(4489699, "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.onTouchEvent");
        boolean handled = super.onTouchEvent(event);
        MethodTracer.end(4489699,
                "com.wellaria.zenverex.cdriver.home.widget.SelcityLetterListView.onTouchEvent (Landroid.view.MotionEvent;)Z");
        return handled;
    }

    //向外公开的方法
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    //接口
    public interface OnTouchingLetterChangedListener {
        /**
         * s is the label under the finger and effectY is the vertical center of its cell in this
         * view's pixels, computed as an int and widened to float.
         */
        void onTouchingLetterChanged(String s, float effectY);

        /**
         * This is called on every up or cancel, even when no label was selected during the
         * gesture.
         */
        void onTouchingLetterReleased();
    }

}
