/*
 * Asks for more data when scrolling stops with the list's last item visible. onScrolled records
 * the last visible position on each scroll, and onScrollStateChanged checks it once the list goes
 * idle. Both cast the layout manager to LinearLayoutManager.
 */
package com.wellaria.driver.common.widget.recyclerview.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
    private var lastVisiblePosition = 0

    var loadMoreListener: ((Boolean) -> Unit)? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // 获取最后一个可见的ItemPosition
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val manager = recyclerView.layoutManager as LinearLayoutManager
        if (newState == RecyclerView.SCROLL_STATE_IDLE         // 滚动停止
            && manager.childCount > 0                      // 列表item个数大于0
            && lastVisiblePosition == (manager.itemCount - 1)      // 当前滚动停止时，最后一个可见的Item等于总Item数量-1
        ) {
            // Example: with 20 items, coming to rest with position 19 visible invokes the listener
            // with true.
            loadMoreListener?.invoke(true)
        }
    }
}
