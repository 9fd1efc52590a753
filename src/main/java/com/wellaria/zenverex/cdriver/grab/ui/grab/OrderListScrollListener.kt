/*
 * On each scroll, compares the list's vertical offset with the fragment's marginTop to toggle the
 * tab background: with marginTop 100, offset 120 gives true and offset 100 gives false.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表滚动回调监听器
 */
internal class OrderListScrollListener(
    private val fragment: GrabFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val offset = recyclerView.computeVerticalScrollOffset()
        fragment.setTabBgColor(offset > fragment.marginTop)
    }
}
