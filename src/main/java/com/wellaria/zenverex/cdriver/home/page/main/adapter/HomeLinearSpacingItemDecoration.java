/*
 * Adds a fixed gap below every RecyclerView item, the last one included, by setting only the
 * bottom offset. The other sides keep the zero values the superclass sets.
 */
package com.wellaria.zenverex.cdriver.home.page.main.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HomeLinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public HomeLinearSpacingItemDecoration(Context context, int spacing) {

        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Offsets are in pixels: with spacing 16, each item gets 16 px of space under it.
        outRect.bottom = spacing;
    }
}
