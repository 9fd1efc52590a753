/*
 * Puts a fixed gap to the right of each item in a horizontal RecyclerView except the last one.
 * Items are spaced apart with no trailing space after the final item.
 */
package com.wellaria.zenverex.cdriver.home.page.main.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public HorizontalItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // getChildAdapterPosition returns -1 for a view with no adapter position. Since -1 is
        // below the last index whenever there are items, such a view still gets the gap.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Without a layout manager, the rect keeps the all-zero offsets the superclass set.
        if (layoutManager == null) return;

        // 最后一个item不需要右间距
        if (position < layoutManager.getItemCount() - 1) {
            // Example: with 4 items and spacing 12, positions 0 to 2 get a right offset of 12 and
            // position 3 gets 0.
            outRect.set(0, 0, spacing, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }

    }
}
