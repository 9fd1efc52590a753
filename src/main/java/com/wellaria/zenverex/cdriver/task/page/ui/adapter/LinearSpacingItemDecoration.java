/*
 * Item decoration that pads every RecyclerView item by one fixed spacing value on its left, right
 * and bottom edges, and leaves the top edge at zero.
 */
package com.wellaria.zenverex.cdriver.task.page.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The offset is in pixels, because RecyclerView reads outRect values as pixels.
     */
    private int spacing;

    public LinearSpacingItemDecoration(Context context, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        MethodTracer.begin(4790970, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.LinearSpacingItemDecoration.getItemOffsets");
        // The base call zeroes outRect, so top stays 0. With spacing 16, each item gets 16 px
        // left, right and below, and items stacked vertically sit 16 px apart.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        MethodTracer.end(4790970, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.LinearSpacingItemDecoration.getItemOffsets (Landroid.graphics.Rect;Landroid.view.View;Landroidx.recyclerview.widget.RecyclerView;Landroidx.recyclerview.widget.RecyclerView$State;)V");
    }
}
