/*
 * Spaces RecyclerView items: every item gets topSpacing above it. Items at positions 0, 4, 8 and
 * so on get no left gap, and all others get leftSpacing; for example, position 5 is offset.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter.binder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(private val leftSpacing: Int, private val topSpacing: Int) :
        RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildLayoutPosition(view) % 4 == 0) {
            outRect.left = 0
        } else {
            outRect.left = leftSpacing
        }
        outRect.right = 0
        outRect.bottom = 0
        outRect.top = topSpacing
    }
}
