/*
 * Places visible children in an evenly divided grid of row_num columns, wrapping into more rows
 * separated by a fixed gap. onMeasure records the visible children, the column width and one
 * shared child height. onLayout positions children from those saved values, so it needs a prior
 * measure pass. With the divide flag on, which is the XML default here, the first row centers a
 * lone child and spreads out a pair.
 */
package com.wellaria.zenverex.sharesdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.wellaria.zenverex.sharesdk.R;
import com.wellaria.zenverex.sharesdk.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行容器，如果超出一行，自动换行
 */
public class AutoDividerContainerLayout extends LinearLayout {

    public AutoDividerContainerLayout(Context context) {
        super(context);
    }

    public AutoDividerContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.lib_third_AutoContainerLayout);
        row_num = ta.getInteger(R.styleable.lib_third_AutoContainerLayout_lib_third_auto_row, row_num);
        // If the attribute is absent, the divide behavior defaults to on. The one-argument
        // constructor skips this code, so there the flag stays false and row_num stays 3.
        is_divide = ta.getBoolean(R.styleable.lib_third_AutoContainerLayout_lib_third_is_divide, true);
        ta.recycle();
    }

    private int childWidth;
    private int childHeight;
    private int width;
    private int row_num = 3;
    /**
     * Field initializers run after super(context), so getContext() is available here. This gap
     * separates rows and is never added above the first row.
     */
    private int childMarginTop = AppUtils.dp2px(getContext(), 24.0F);
    private List<View> views;
    private boolean is_divide;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        views = new ArrayList<>();
        for (int i = 0; i < this.getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != VISIBLE) {
                continue;
            }
            views.add(this.getChildAt(i));
            // Only the last visible child's height from super.onMeasure is kept, and it is applied
            // to every cell.
            this.childHeight = getChildAt(i).getMeasuredHeight();

        }
        Log.d("childHeight", "" + childHeight);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = 0;
        if (views.size() > 0) {
            this.childWidth = this.width / row_num;//平分width
            // With 4 children and row_num 3 there are (4-1)/3+1 = 2 rows, so the height is two
            // child heights plus one gap. A row_num of 0 would make these divisions throw.
            height = this.childHeight * ((views.size() - 1) / row_num + 1) + childMarginTop * ((views.size() - 1) / row_num);//创建自适应高度

        }
        Log.d("height", "" + height);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With no visible children the measured height is 0, whatever the height spec says.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean isChange, int l, int t, int r, int b) {
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (is_divide) {
                if (i / row_num + 1 == 1) {
                    if (views.size() == 1) {
                        // A lone child is centered on the full width: width 300 and childWidth 100
                        // give the span 100..200.
                        view.layout((int) (width / 2.0 - childWidth / 2.0), i / row_num * childHeight,
                                (int) (width / 2.0 + childWidth / 2.0), (i / row_num + 1) * childHeight);
                    } else if (views.size() == 2) {
                        // The pair is shifted by 0.25 and 0.75 of childWidth. With childWidth 100
                        // the two children span 25..125 and 175..275.
                        view.layout((int) (i % row_num * childWidth + childWidth * 0.25 * (i * 2 + 1)), i / row_num * childHeight,
                                (int) ((i % row_num + 1) * childWidth + childWidth * 0.25 * (i * 2 + 1)), (i / row_num + 1) * childHeight);
                    } else {
                        view.layout(i % row_num * childWidth, i / row_num * childHeight,
                                ((i % row_num + 1) * childWidth), (i / row_num + 1) * childHeight);
                    }
                } else {
                    // Each later row's top adds one childMarginTop per preceding row. For example,
                    // row 2 starts at 2 * (childHeight + childMarginTop).
                    view.layout(i % row_num * childWidth, i / row_num * childHeight + i / row_num * childMarginTop,
                            ((i % row_num + 1) * childWidth), (i / row_num + 1) * childHeight + i / row_num * childMarginTop);
                }
            } else {
                if (i / row_num + 1 == 1) {
                    view.layout(i % row_num * childWidth, i / row_num * childHeight,
                            ((i % row_num + 1) * childWidth), (i / row_num + 1) * childHeight);
                } else {

                    view.layout(i % row_num * childWidth, i / row_num * childHeight + i / row_num * childMarginTop,
                            (i % row_num + 1) * childWidth, (i / row_num + 1) * childHeight + i / row_num * childMarginTop);
                }
            }
        }
    }
}
