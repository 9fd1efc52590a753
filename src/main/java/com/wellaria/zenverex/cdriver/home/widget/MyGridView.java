/*
 * A GridView measured with a very large AT_MOST height, so it takes the full height of its rows
 * instead of a limited one, for example inside a scrolling parent.
 */
package com.wellaria.zenverex.cdriver.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * @Description: gridview完全显示
 */
public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        MethodTraceHelper.enter(4781900, "com.wellaria.zenverex.cdriver.home.widget.MyGridView.onMeasure");
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec. The + 50 is added to the
        // packed spec and lands in those size bits, leaving the AT_MOST mode intact.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST)+50;
        super.onMeasure(widthSpec, height);
        MethodTraceHelper.exit(4781900, "com.wellaria.zenverex.cdriver.home.widget.MyGridView.onMeasure (II)V");
    }
}
