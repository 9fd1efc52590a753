/*
 * Watches a RecyclerView's vertical scrolling and reports, through an optional ItemExposeListener,
 * each item position whose view is at least 45% on screen. startTrack registers this object as a
 * lifecycle observer and adds a scroll listener. Every scroll with a nonzero vertical delta walks
 * the LinearLayoutManager's range from first to last visible position and measures each view's
 * global visible rectangle. A separate path copies the visible slice of a HomeOrderAdapter's data
 * and passes each order to onOrderExposed.
 */
package com.wellaria.zenverex.cdriver.home.widget

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.zenverex.cdriver.home.entity.response.HomeOrderDataResponse
import com.wellaria.zenverex.cdriver.home.page.main.adapter.HomeOrderAdapter

class RecyclerViewTrack(private val recyclerView: RecyclerView, private val listener: ItemExposeListener?) : LifecycleObserver {

    /**
     * Each call adds another scroll listener, so calling it twice reports each visible position
     * twice per scroll.
     */
    fun startTrack(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // An exception from the visibility check is printed and swallowed, so scrolling
                // carries on.
                try {
                    // Only vertical movement triggers a check, so horizontal scrolls and the
                    // zero-delta onScrolled sent after a layout pass are skipped.
                    if (Math.abs(dy) != 0) {
                        checkCurrentVisibleItem()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * Reports each visible order in list order, with no record of orders already reported by
     * earlier calls.
     */
    private fun checkExposureOrder() {
        val list = getVisibleOrderList()
        if (list.isNullOrEmpty()) {
            return
        }
        for (order in list) {
            listener?.onOrderExposed(order)
        }
    }

    private fun checkCurrentVisibleItem() {
        val mCurrentVisiblePositions = ArrayList<Int>(2)
        val manager = recyclerView.layoutManager
        if (manager is LinearLayoutManager) {
            // When nothing is laid out both positions are NO_POSITION (-1), so the loop runs once
            // for -1 and a missing view is ignored downstream.
            mCurrentVisiblePositions.add(0, manager.findFirstVisibleItemPosition())
            mCurrentVisiblePositions.add(1, manager.findLastVisibleItemPosition())
            val orientation = manager.orientation
            // The range includes partly visible items at both ends, and the 45% check filters
            // them.
            for (i in mCurrentVisiblePositions[0]..mCurrentVisiblePositions[1]) {
                dispatchViewVisible(manager.findViewByPosition(i), i, orientation)
            }
        }
    }

    private fun dispatchViewVisible(v: View?, position: Int, orientation: Int) {
        if (v == null) {
            return
        }
        val rect = Rect()
        // Fills rect with the view's clipped on-screen bounds and returns false when none of it is
        // visible.
        val globalVisibleRect = v.getGlobalVisibleRect(rect)
        // In a vertical list an item counts as visible once at least 45% of its height is on screen
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Example: a 200px item needs 90px on screen, so 95px passes and 80px does not;
            // horizontal lists never dispatch.
            if (rect.height() >= v.measuredHeight * 0.45 && globalVisibleRect) {
                dispatchVisible(position)
            }
        }
    }

    private fun dispatchVisible(position: Int) {
        listener?.onPositionVisible(position)
    }

    private fun getVisibleOrderList(): ArrayList<HomeOrderDataResponse>? {
        // Only a missing layout manager yields null here; a layout manager of any other type makes
        // the cast throw.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val adapter = recyclerView.adapter
        if (adapter !is HomeOrderAdapter) {
            return null
        }
        val data = adapter.data
        if (data.isNullOrEmpty() || layoutManager == null) {
            return null
        }
        if (layoutManager.findFirstVisibleItemPosition() == RecyclerView.NO_POSITION) {
            return null
        }
        val list: List<HomeOrderDataResponse> = adapter.data
        if (list.isEmpty()) {
            return null
        }
        // Both ends are clamped, so with 10 items and visible positions 8 to 11 the slice is
        // subList(8, 10), copied so it does not stay tied to the adapter's list.
        return java.util.ArrayList(list.subList(Math.max(layoutManager.findFirstVisibleItemPosition(), 0), Math.min(layoutManager.findLastVisibleItemPosition() + 1, list.size)))
    }


    companion object {
        const val ORDER_REFRESH = 0
        const val ORDER_MOVE = 1
    }
}
