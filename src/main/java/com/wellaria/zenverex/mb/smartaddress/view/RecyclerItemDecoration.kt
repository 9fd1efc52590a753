/*
 * Computes RecyclerView item offsets from pixel values converted from dp in the constructors,
 * choosing the edges by layout manager type. The first item and the last adapter item can get an
 * extra indent, switched by isFirst and isLast. The fixed bottom value is added to every item
 * afterwards.
 */
package com.wellaria.zenverex.mb.smartaddress.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.wellaria.zenverex.map.common.util.DisplayUtils

open class RecyclerItemDecoration : RecyclerView.ItemDecoration {
    @JvmField
    var isFirst = true
    @JvmField
    var isLast = true
    @JvmField
    var bottom: Int = 0
    @JvmField
    var distance: Int = 0
    @JvmField
    var indent: Int = 0

    /**
     * With this constructor distance and indent stay 0, and isFirst is false: each item gets only
     * the bottom spacing below it.
     */
    constructor(context: Context?, bottomDp: Float) : super() {
        bottom = DisplayUtils.dp2px(context, bottomDp)
        isFirst = false
    }

    /**
     * Here bottom stays 0 and both isFirst and isLast stay true, so the outer items get the extra
     * indent.
     */
    constructor(context: Context?, distanceDp: Float, indentDp: Float) : super() {
        distance = DisplayUtils.dp2px(context, distanceDp)
        indent = DisplayUtils.dp2px(context, indentDp)
    }

    fun setFirst(first: Boolean) {
        isFirst = first
    }

    fun setLast(last: Boolean) {
        isLast = last
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager: RecyclerView.LayoutManager? = parent.getLayoutManager()
        val pos: Int = parent.getChildAdapterPosition(view)
        val adapter: RecyclerView.Adapter<*>? = parent.getAdapter()
        if (layoutManager is GridLayoutManager || layoutManager is StaggeredGridLayoutManager) {
            // Grids only set a bottom offset: with distance 8 and indent 16, the last item gets 24
            // and every other item 8.
            outRect[0, 0, 0] = if (adapter == null || pos != adapter.getItemCount() - 1 || !isLast) distance else distance + indent
        } else if (layoutManager is LinearLayoutManager) {
            val orientation: Int = (layoutManager as LinearLayoutManager).getOrientation()
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Vertical lists put distance plus indent above item 0 when isFirst holds, and use
                // the grid rule for the bottom.
                outRect[0, if (pos == 0 && isFirst) distance + indent else 0, 0] = if (adapter == null || pos != adapter.getItemCount() - 1 || !isLast) distance else distance + indent
            } else {
                // The first item's left offset follows isFirst, like the vertical branch.
                outRect[if (pos == 0 && isFirst) distance + indent else 0, 0, if (adapter == null || pos != adapter.getItemCount() - 1 || !isLast) distance else distance + indent] = 0
            }
        }
        // Runs after every branch, so it applies even when the layout manager matches none of the
        // types above.
        outRect.bottom += bottom
    }
}
