/*
 * Helpers that locate a container's content view and test whether that view is scrolled away from
 * its top.
 */
package com.wellaria.driver.common.widget.refresh

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.recyclerview.widget.RecyclerView

/**
 * @Description: 滚动控制util提供
 * <p>
 */
object HllScrollUtil {

    fun childScrolled(child: View): Boolean {
        if (child is AdapterView<*>) {
            val absListView = child
            val firstPosition = absListView.firstVisiblePosition
            // Scrolled if the first visible item is not item 0, or item 0's top sits above the
            // view, e.g. top -12.
            val canScrollByY1 =
                firstPosition != 0 || firstPosition == 0 && absListView.getChildAt(0) != null && absListView.getChildAt(0).top < 0
            if (canScrollByY1) {
                return true
            }
        } else if (child.scrollY > 0) {
            return true
        }

        if (child is RecyclerView) {
            val recyclerView = child
            // An empty RecyclerView counts as not scrolled; otherwise its first child must be
            // position 0 with top exactly 0.
            val view = recyclerView.getChildAt(0) ?: return false
            val pos = recyclerView.getChildAdapterPosition(view)
            return pos != 0 || view.top != 0
        }
        return false
    }

    fun findScrollableChild(viewGroup: ViewGroup): View? {
        // Takes the second child, but a plain ViewGroup wrapping a list yields that inner list.
        // Null when there are fewer than two children.
        var child = viewGroup.getChildAt(1)
        if (child is RecyclerView || child is AdapterView<*>) {

        } else if (child is ViewGroup) {
            val firstChild = child.getChildAt(0)
            if (firstChild is RecyclerView || firstChild is AdapterView<*>) {
                child = firstChild
            }
        }
        return child
    }
}
