/*
 * Recycler adapter backed by a mutable list. The item count, positional access and
 * notifyDataSetChanged refreshes all read that same list.
 */
package com.wellaria.driver.common.app

import android.content.Context
import com.wellaria.driver.common.foundation.BaseRecyclerAdapter
import com.wellaria.driver.common.foundation.BaseRecyclerAdapter.BaseViewHolder2

abstract class AppListAdapter<T>(context: Context) : BaseRecyclerAdapter<AppListAdapter<T>.ItemHolder>(context) {

    private var items: MutableList<T> = mutableListOf()
    private var defaultViewType: Int = 1

    override fun getItemCount(): Int {
        return getSize()
    }

    open fun getSize(): Int {
        return items.size
    }

    /**
     * A non-null list is kept by reference, so later changes made by the caller show up here. A
     * null argument empties the current list instead.
     */
    open fun setItems(items: MutableList<T>?) {
        if (items == null) {
            this.items.clear()
        } else {
            this.items = items
        }
        notifyDataSetChanged()
    }

    open fun getItem(position: Int): T {
        // An out-of-range position throws IndexOutOfBoundsException.
        return items[position]
    }

    abstract inner class ItemHolder(viewType: Int) : BaseViewHolder2(viewType)
}
