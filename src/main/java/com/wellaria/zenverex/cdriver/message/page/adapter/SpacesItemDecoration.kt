package com.wellaria.zenverex.cdriver.message.page.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds top spacing to every item except the first one.
 */
class SpacesItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only adapter position 0 gets no top offset, so the gap sits between items and never
        // above the list.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = spacing
        }
    }
}
