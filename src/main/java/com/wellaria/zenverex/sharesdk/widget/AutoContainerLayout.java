/*
 * Arranges visible children in a grid of row_num equal-width columns, wrapping into more rows
 * separated by a fixed gap. onMeasure saves the visible children, the column width and one shared
 * row height. onLayout then places each child from those saved values, so it needs a prior measure
 * pass. With the divide flag on and exactly two children, the pair is spread across the first row.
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

public class AutoContainerLayout extends LinearLayout {

    public AutoContainerLayout(Context context) {
        super(context);
    }

    public AutoContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When an attribute is missing from the XML, row_num keeps its field value 3, because
        // field initializers run before this body. is_divide defaults to false.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.lib_third_AutoContainerLayout);
        row_num = ta.getInteger(R.styleable.lib_third_AutoContainerLayout_lib_third_auto_row, row_num);
        is_divide = ta.getBoolean(R.styleable.lib_third_AutoContainerLayout_lib_third_is_divide, false);
        ta.recycle();
    }

    private int childWidth;
    private int childHeight;
    private int width;
    private int row_num = 3;
    /**
     * This gap goes between rows only, never above the first row. getContext() already works here
     * because field initializers run after super(context).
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
            // Only the last visible child's height, as measured by super.onMeasure, is kept, and
            // every cell uses it.
            this.childHeight = getChildAt(i).getMeasuredHeight();

        }
        Log.d("childHeight","" + childHeight);
        int height = 0;
        if (views.size() > 0) {
            this.childWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec) /row_num;//平分width
            // With 7 children and row_num 3 there are (7-1)/3+1 = 3 rows, so the height is 3 child
            // heights plus 2 gaps. row_num must be positive or these divisions throw.
            height = this.childHeight * ((views.size()-1) / row_num + 1) +childMarginTop * ((views.size()-1) / row_num);//创建自适应高度

        }
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        Log.d("height","" + height);
        measureChildren(widthMeasureSpec,heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean isChange, int l, int t, int r, int b) {

        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (is_divide) {
                if (i / row_num + 1 == 1) {
                    if(views.size() == 2) {
                        // With childWidth 100, child 0 shifts by 25 to span 25..125. Child 1 spans
                        // 100+75 = 175..275, which spreads the pair across a 300-wide row.
                        view.layout((int)(i % row_num * childWidth + childWidth * 0.25 * (i * 2 + 1)), i / row_num * childHeight,
                                (int)((i % row_num + 1) * childWidth + childWidth * 0.25  * (i * 2 + 1)), (i / row_num + 1) * childHeight);
                    }else {
                        view.layout(i % row_num * childWidth, i / row_num * childHeight,
                                ((i % row_num + 1) * childWidth), (i / row_num + 1) * childHeight);
                    }
                } else {
                    // Row r starts at r * (childHeight + childMarginTop). Each child is stretched
                    // to fill its whole cell, whatever its own measured size.
                    view.layout(i % row_num * childWidth, i / row_num * childHeight + i / row_num *childMarginTop,
                            ((i % row_num + 1) * childWidth), (i / row_num + 1) * childHeight + i / row_num *childMarginTop);
                }
            } else {
                if (i / row_num + 1 == 1) {
                    view.layout(i % row_num * childWidth, i / row_num * childHeight,
                            ((i % row_num + 1) * childWidth), (i / row_num + 1) * childHeight);
                } else {
                    view.layout(i % row_num * childWidth, i / row_num * childHeight + i / row_num *childMarginTop,
                            (i % row_num + 1) * childWidth, (i / row_num + 1) * childHeight + i / row_num *childMarginTop);
                }
            }
        }
    }
}
