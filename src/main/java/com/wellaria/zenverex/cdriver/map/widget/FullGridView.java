/*
 * Grid view that always measures its height against a huge AT_MOST limit, so the height it reports
 * covers all of its rows rather than the parent's bound; width is measured as given.
 */
package com.wellaria.zenverex.cdriver.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class FullGridView extends GridView {


    public FullGridView(Context context) {
        super(context);
    }

    public FullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodTracer.start(4831489, "com.wellaria.zenverex.cdriver.map.widget.FullGridView.onMeasure");
        // Measure with a very large AT_MOST height so every row is laid out
        int expandSpec;
        // Shifting right by two gives 536870911, which fits in the 30 size bits and stays clear of
        // the two mode bits.
        expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // Adding 50 raises only the size part, to 536870961, still below the mode bits, so the
        // mode stays AT_MOST.
        super.onMeasure(widthMeasureSpec, expandSpec + 50);
        MethodTracer.end(4831489, "com.wellaria.zenverex.cdriver.map.widget.FullGridView.onMeasure (II)V");
    }
}
