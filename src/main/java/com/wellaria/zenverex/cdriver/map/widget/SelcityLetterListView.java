/*
 * Vertical index bar that draws a list of short labels in equal-height rows and maps a finger's
 * vertical position to one of those rows. dispatchTouchEvent does all touch handling: a down or
 * move onto a new row passes that row's label and centre y to the listener and highlights it, and
 * an up or cancel reports the release and clears the highlight. onDraw reads the same letters list
 * and selectedIndex, so both setData and touches show on the next redraw.
 */
package com.wellaria.zenverex.cdriver.map.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellaria.driver.common.utils.DensityUtil;
import com.wellaria.zenverex.cdriver.map.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class SelcityLetterListView extends View {

    /**
     * Row labels, drawn top to bottom; row i covers the i-th equal slice of the view's height.
     */
    private List<String> letters = new ArrayList<String>();
    /**
     * Highlighted row, or -1 for none; -1 also makes the next down report even the row it last
     * reported.
     */
    private int selectedIndex = -1;
    private final Paint paint = new Paint();
    /**
     * Set from a down until up or cancel; onDraw checks it.
     */
    private boolean touching = false;
    private OnTouchingLetterChangedListener listener;


    /**
     * Each constructor seeds the same four default labels, which setData replaces.
     */
    public SelcityLetterListView(Context context) {
        super(context);
        MethodTracer.start(4461820, "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.<init>");
        // default entries: location, history, hot, index
        letters.add("\u5b9a\u4f4d");
        letters.add("\u5386\u53f2");
        letters.add("\u70ed\u95e8");
        letters.add("\u7d22\u5f15");
        MethodTracer.end(4461820,
                "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.<init> (Landroid.content.Context;)V");
    }



    public SelcityLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.start(4619363, "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.<init>");
        // default entries: location, history, hot, index
        letters.add("\u5b9a\u4f4d");
        letters.add("\u5386\u53f2");
        letters.add("\u70ed\u95e8");
        letters.add("\u7d22\u5f15");
        MethodTracer.end(4619363,
                "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    public SelcityLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodTracer.start(4498417, "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.<init>");
        // default entries: location, history, hot, index
        letters.add("\u5b9a\u4f4d");
        letters.add("\u5386\u53f2");
        letters.add("\u70ed\u95e8");
        letters.add("\u7d22\u5f15");
        MethodTracer.end(4498417,
                "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    /**
     * Replaces the four default entries and redraws. An empty list draws nothing, and a touch on it
     * picks no row.
     */
    public void setData(List<String> data){
        MethodTracer.start(4823048, "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.setData");
        // The caller's list is kept by reference, so later changes to it show up on the next draw
        // or touch; a null list would fail at letters.isEmpty() in onDraw.
        letters = data;
        invalidate();
        MethodTracer.end(4823048,
                "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.setData (Ljava.util.List;)V");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodTracer.start(4473255, "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.onDraw");
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.parseColor("#00000000"));
        }

        if (letters.isEmpty()) {
            // 不画
            MethodTracer.end(4473255,
                    "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.onDraw (Landroid.graphics.Canvas;)V");
            return;
        }

        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 400 with 4 labels gives rows of 100; with 403 the 3
        // leftover pixels stay empty at the bottom.
        int singleHeight = height / letters.size();

        for (int i = 0; i < this.letters.size(); i++) {
            // Size, colour and antialiasing are set again on each pass because paint.reset() at
            // the end of the loop clears them.
            paint.setTextSize(this.getResources().getDimension(R.dimen.city_letter_size));
            paint.setColor(Color.parseColor("#73000000"));
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#ff7800"));
            }
            // Centres the text horizontally: with width 80 and text width 20, x is 40 - 10 = 30.
            float xPos = width / 2.0F - paint.measureText(this.letters.get(i)) / 2;
            // Baseline sits 4dp above the bottom of the row: for row 1 with rows of 100 it is 200
            // minus 4dp in pixels.
            float yPos = singleHeight * i + singleHeight - DensityUtil.dp2px(4.0F);
            if (letters.get(i) == null) {
                MethodTracer.end(4473255,
                        "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.onDraw (Landroid.graphics.Canvas;)V");
                return;
            }
            String  letter=letters.get(i);
            // xPos was measured on the unpadded label, so a one-character label drawn with its
            // leading space sits one space width to the right.
            if(letter.length()==1){
                letter=" "+letter;
            }
            canvas.drawText(letter, xPos, yPos , paint);
            paint.reset();
        }
        MethodTracer.end(4473255,
                "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.onDraw (Landroid.graphics.Canvas;)V");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        MethodTracer.start(4827011,
                "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.dispatchTouchEvent");
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;

        // Scales y by the row count and truncates: height 400, 4 labels, y = 250 gives 0.625 * 4 =
        // 2.5, so row 2. Truncation moves toward zero, so a y slightly above the top, such as -10,
        // still gives row 0.
        final int newSelectedIndex = (int) ((y / (float) getHeight()) * (float) letters.size());

        // Zero on an empty list so the division by letters.size() is skipped.
        final int selectedHeight = letters.isEmpty() ? 0 : getHeight() / letters.size();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // The selection changes only when the row differs and a listener is set, so with
                // no listener nothing is highlighted.
                if (oldSelectedIndex != newSelectedIndex && listener != null) {
                    if (newSelectedIndex >= 0 && newSelectedIndex < letters.size()) {
                        // The y passed is the row's centre: row 2 with rows of 100 gives (2 + 0.5)
                        // * 100 = 250. Out-of-range rows, such as y past the bottom, are ignored.
                        listener.onLetterTouched(letters.get(newSelectedIndex), (int) ((newSelectedIndex + 0.5) * selectedHeight));
                        selectedIndex = newSelectedIndex;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Same as down but leaves touching unchanged, so sliding across rows reports each
                // new row once.
                if (oldSelectedIndex != newSelectedIndex && listener != null) {
                    if (newSelectedIndex >= 0 && newSelectedIndex < letters.size()) {
                        listener.onLetterTouched(letters.get(newSelectedIndex), (int) ((newSelectedIndex + 0.5) * selectedHeight));
                        selectedIndex = newSelectedIndex;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release is always reported, even when no row was picked.
                if(listener != null){
                    listener.onTouchReleased();
                }
                touching = false;
                selectedIndex = -1;
                invalidate();
                break;
        }
        MethodTracer.end(4827011,
                "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.dispatchTouchEvent (Landroid.view.MotionEvent;)Z");
        // Every event is consumed, so the view keeps getting the whole gesture; because
        // super.dispatchTouchEvent is not called, the onTouchEvent override below is not reached
        // this way.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodTracer.start(4557238,
                "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.onTouchEvent");
        boolean handled = super.onTouchEvent(event);
        MethodTracer.end(4557238,
                "com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView.onTouchEvent (Landroid.view.MotionEvent;)Z");
        return handled;
    }

    /**
     * Without a listener, touches neither report nor highlight rows.
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {

        /**
         * Gets the touched label and the centre y of its row in view pixels.
         */
        void onLetterTouched(String letter, float y);

        /**
         * Called on up or cancel.
         */
        void onTouchReleased();
    }


}
