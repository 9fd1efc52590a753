package com.wellaria.driver.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading state of a page: a progress spinner in the middle of the content area.
 */
public class HllCommonProgressLayout extends FrameLayout {

    public HllCommonProgressLayout(Context context) {
        this(context, null);
    }

    public HllCommonProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Taps on the loading state don't reach the content below it.
        setClickable(true);
    }
}
