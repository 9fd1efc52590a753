/*
 * Keeps the first and last visible positions of a list laid out by a LinearLayoutManager, and the
 * positions already reported. A scroll listener added at construction calls onResume whenever
 * scrolling stops. Subclasses implement onResume and use the helpers in order: updateVisibleRange,
 * then collectNewExposedItems against getExposedItems, then reportExposure. reportExposure relies
 * on the stored range, so the range must be updated first. reset clears only the reported
 * positions, not the range.
 */
package com.wellaria.driver.common.widget.exposure.model

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the visible range and the positions already reported of a list with a
 * LinearLayoutManager; reports again each time a scroll comes to rest.
 */
abstract class ItemViewReporterBase(private val recyclerView: RecyclerView) : ItemViewReporterApi {
    val exposedPositions: MutableList<Int> = ArrayList()
    private var exposeCallback: OnExposeCallback? = null
    private var firstVisible = RecyclerView.NO_POSITION
    private var lastVisible = RecyclerView.NO_POSITION

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) onResume()
            }
        })
    }

    protected fun bindExposeCallback(callback: OnExposeCallback) {
        exposeCallback = callback
    }

    protected fun updateVisibleRange() {
        // Any other layout manager, or none at all, makes this cast throw.
        val manager = recyclerView.layoutManager as LinearLayoutManager
        firstVisible = manager.findFirstVisibleItemPosition()
        lastVisible = manager.findLastVisibleItemPosition()
    }

    protected fun getFirstVisiblePosition() = firstVisible

    protected fun getLastVisiblePosition() = lastVisible

    protected fun getExposedItems(): List<Int> = exposedPositions

    protected fun collectNewExposedItems(first: Int, last: Int, exposed: List<Int>): List<Int> =
        if (first < 0 || last < first) emptyList() else (first..last).filter { it !in exposed }

    protected fun reportExposure(newItems: List<Int>) {
        // Repeats are the stored range minus the new items: with range 2..5 and new items [2, 4,
        // 5], repeat is [3].
        val repeat = if (firstVisible < 0) emptyList() else (firstVisible..lastVisible).filter { it !in newItems }
        exposedPositions.addAll(newItems)
        // The callback is skipped only when both the new list and the repeat list are empty.
        if (newItems.isNotEmpty() || repeat.isNotEmpty()) {
            exposeCallback?.onExpose(newItems, repeat)
        }
    }

    override fun reset() {
        exposedPositions.clear()
    }
}
