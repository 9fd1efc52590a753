/*
 * A LinearLayoutManager whose child layout pass runs inside a try/catch, so an exception during
 * layout does not propagate. Instead, the exception's message goes to LogUtils.location and that
 * pass stops where the exception occurred.
 */
package com.wellaria.zenverex.mb.sharelocation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.zenverex.map.common.util.LogUtils;

public class RecyclerViewLinearLayoutManager extends LinearLayoutManager {
    /**
     * Only the four-argument constructor exists, the form RecyclerView uses when a layout manager
     * is named in an XML attribute.
     */
    public RecyclerViewLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Layout errors are logged instead of crashing the app
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            LogUtils.location("RecyclerViewLinearLayoutManager","onLayoutChildren : e = " + e.getMessage());
        }
    }
}
