/*
 * A vertical index bar that draws a list of labels in equal-height slots and maps a finger's y
 * position to one of them. dispatchTouchEvent turns the touch y into an index, stores it in choose
 * and reports the label and the centre y of its slot to the registered listener. onDraw reads
 * data, choose and showBkg to paint the labels and the highlight. Each constructor seeds the same
 * four default entries, and setData replaces them. Lifting the finger or a cancel clears the
 * highlight and calls onTouchUp.
 */
package com.wellaria.zenverex.mb.selectpoi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

 public class SelcityLetterListView extends View {
    public OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    public List<String> data = new ArrayList<String>();
    /**
     * Index of the highlighted entry, or -1 when nothing is highlighted; it is set only while a
     * listener is registered and is reset to -1 on up or cancel.
     */
    public int choose = -1;
    public Paint paint = new Paint();
    /**
     * Set true on ACTION_DOWN and back to false on up or cancel, so it is true only while a finger
     * is on the bar.
     */
    public boolean showBkg = false;

    public SelcityLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodTracer.enter(4453769,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.<init>");
        data.add("定位");
        data.add("历史");
        data.add("热门");
        data.add("索引");
        MethodTracer.exit(4453769,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    public SelcityLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.enter(4473560,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.<init>");
        data.add("定位");
        data.add("历史");
        data.add("热门");
        data.add("索引");
        MethodTracer.exit(4473560,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    public SelcityLetterListView(Context context) {
        super(context);
        MethodTracer.enter(4576008,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.<init>");
        data.add("定位");
        data.add("历史");
        data.add("热门");
        data.add("索引");
        MethodTracer.exit(4576008,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.<init> (Landroid.content.Context;)V");
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        MethodTracer.enter(4839621,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.dispatchTouchEvent");
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Maps y to a slot by proportion: with height 400, four entries and y 250, 250/400*4 is
        // 2.5, which truncates to 2. A y just above the top, such as -50, gives -0.5, which
        // truncates toward zero to 0. Larger overshoots give an index outside the list, which the
        // range checks below drop. With an empty list c is 0 and those checks fail.
        final int c = (int) (y / getHeight() * data.size());// 点击y坐标所占总高度的比例*data列表的长度就等于点击的条目下标.
        // Integer slot height, with a guard so an empty list does not divide by zero.
        final int itemHeight = data.isEmpty() ? 0 : getHeight() / data.size();// 每个字母的平均高度
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                // Notifies only when the slot changes, so small moves inside one slot fire once.
                // With no listener the highlight is never set. The y passed is the slot centre: c
                // 2 with itemHeight 100 gives 250.
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < data.size()) {
                        listener.onTouchingLetterChanged(data.get(c),
                                (int) ((c+0.5)*itemHeight));
                        choose = c;
                        invalidate();
                    }
                }

                break;
            // Same handling as ACTION_DOWN, except showBkg is left as it is.
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < data.size()) {
                        listener.onTouchingLetterChanged(data.get(c),
                                (int) ((c+0.5)*itemHeight));
                        choose = c;
                        invalidate();
                    }
                }

                break;
            // Finger up or a cancel always notifies onTouchUp and clears the highlight, even if
            // no entry was chosen during the gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTouchUp();
                }
                showBkg = false;
                choose = -1;
                invalidate();
                break;
        }
        MethodTracer.exit(4839621,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.dispatchTouchEvent (Landroid.view.MotionEvent;)Z");
        // Returning true claims the whole gesture, so the move, up and cancel events keep arriving
        // here. super.dispatchTouchEvent is never called, so events that arrive here do not reach
        // onTouchEvent or any attached touch listener.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        MethodTracer.enter(4447380,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.onDraw");
        super.onDraw(canvas);
        if (showBkg) {
            canvas.drawColor(Color.parseColor("#00000000"));
        }
        final int height = getHeight();
        final int width = getWidth();
        // Uses the same integer slot height as the touch mapping, so the drawn slots line up with
        // the touched indexes; the guard covers an empty list.
        final int singleHeight = data.isEmpty() ? 0 : height / data.size();
        for (int i = 0; i < data.size(); i++) {

            // The paint is reset at the end of each pass, so the text size, colour and anti-alias
            // must be set again for every entry.
            paint.setTextSize(getResources().getDimension(R.dimen.city_letter_size));
            paint.setColor(Color.parseColor("#73000000"));
            paint.setAntiAlias(true);
            if (i == choose) {
                paint.setColor(Color.parseColor("#ff7800"));
            }
            // A null entry stops drawing for that entry and every entry after it.
            if (null == data.get(i)) {
                MethodTracer.exit(4447380,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.onDraw (Landroid.graphics.Canvas;)V");
                return;
            }
            // Centres the label horizontally on its measured width. The width is measured without
            // the space that is added below for one-character labels.
            final float xPos = width / 2 - paint.measureText(data.get(i)) / 2;
            // The baseline sits 4dp above the bottom of the slot: with height 400 and four
            // entries, entry 1 is drawn at 200 px minus 4dp.
            final float yPos = singleHeight * i + singleHeight
                    - DisplayUtils.dp2px(getContext(),4.0F);
            String dataStr;
            // One-character labels get a leading space before they are drawn.
            if (data.get(i).length() == 1) {
                dataStr = " " + data.get(i);
            } else {
                dataStr = data.get(i);
            }
            canvas.drawText(dataStr, xPos, yPos, paint);
            paint.reset();
        }
        MethodTracer.exit(4447380,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.onDraw (Landroid.graphics.Canvas;)V");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodTracer.enter(4806654,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.onTouchEvent");
        boolean onTouchEvent = super.onTouchEvent(event);
        MethodTracer.exit(4806654,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.onTouchEvent (Landroid.view.MotionEvent;)Z");
        return onTouchEvent;
    }


    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list show
     * on the next draw. A null list makes the next draw or touch throw.
     */
    public void setData(List<String> b) {
        MethodTracer.enter(4562936,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.setData");
        this.data = b;
        invalidate();
        MethodTracer.exit(4562936,"com.wellaria.zenverex.mb.selectpoi.view.SelcityLetterListView.setData (Ljava.util.List;)V");
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * The y value is the centre of the chosen slot, in pixels from the top of this view.
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s, float y);
        public void onTouchUp();
    }
}
