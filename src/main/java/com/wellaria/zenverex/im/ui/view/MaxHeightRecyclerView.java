/*
 * A RecyclerView that can cap its own height. A maxHeight layout attribute is read once at
 * construction and, when it is positive, every height measurement becomes an upper bound of that
 * many pixels.
 */
package com.wellaria.zenverex.im.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.im.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * 设置最大高度的recycleView
 */
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Height cap in pixels. A value of 0 or below means no cap, and 0 is what it holds when no
     * attribute was given.
     */
    private int mMaxHeight;

    /**
     * When built from code no attributes are read, so the cap stays 0 and measurement is left
     * unchanged.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.enter(4500075, "com.wellaria.zenverex.im.ui.view.MaxHeightRecyclerView.<init>");
        initialize(context, attrs);
        MethodTracer.exit(4500075, "com.wellaria.zenverex.im.ui.view.MaxHeightRecyclerView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodTracer.enter(4347654, "com.wellaria.zenverex.im.ui.view.MaxHeightRecyclerView.<init>");
        initialize(context, attrs);
        MethodTracer.exit(4347654, "com.wellaria.zenverex.im.ui.view.MaxHeightRecyclerView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }


    private void initialize(Context context, AttributeSet attrs) {
        MethodTracer.enter(1402869163, "com.wellaria.zenverex.im.ui.view.MaxHeightRecyclerView.initialize");
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension returns a size in pixels, or the negative match_parent and
        // wrap_content values, which onMeasure treats as no cap. The current field value, 0, is
        // the fallback when the attribute is absent.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        a.recycle();
        MethodTracer.exit(1402869163, "com.wellaria.zenverex.im.ui.view.MaxHeightRecyclerView.initialize (Landroid.content.Context;Landroid.util.AttributeSet;)V");
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        MethodTracer.enter(4441615, "com.wellaria.zenverex.im.ui.view.MaxHeightRecyclerView.onMeasure");
        // The parent's spec is replaced whatever its mode. For example, a cap of 400 px gives
        // AT_MOST 400, so a list whose items need 250 px measures 250, and one needing 900 px
        // measures 400 and scrolls.
        heightSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
        MethodTracer.exit(4441615, "com.wellaria.zenverex.im.ui.view.MaxHeightRecyclerView.onMeasure (II)V");
    }
}
