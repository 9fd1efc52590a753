/*
 * A LinearLayoutManager whose layout pass swallows IndexOutOfBoundsException, so a mismatch
 * between the adapter's data and the laid-out rows is logged instead of crashing.
 */
package com.wellaria.pic.selector;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        // The one-argument LinearLayoutManager constructor lays items out vertically and in normal
        // order.
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        MethodTracer.enter(1554548365, "com.wellaria.pic.selector.WrapContentLinearLayoutManager.onLayoutChildren");
        // After a caught exception the stack trace is printed, and this layout pass ends without
        // rethrowing.
        try {
            super.onLayoutChildren(recycler, state);
        }
        catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        MethodTracer.exit(1554548365, "com.wellaria.pic.selector.WrapContentLinearLayoutManager.onLayoutChildren (Landroidx.recyclerview.widget.RecyclerView$Recycler;Landroidx.recyclerview.widget.RecyclerView$State;)V");
    }
}
