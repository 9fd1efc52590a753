/*
 * Defines how a refreshable view notifies a Callback, learns a refresh finished, and receives its
 * indicator view.
 */
package com.wellaria.driver.common.widget.refresh

/**
 * @Description: 刷新的回调与判断
 * <p>
 */
interface RefreshContract {
    /**
     * 刷新的回调
     */
    interface Callback {
        fun onRefresh()

        fun canRefresh(): Boolean
    }

    fun refreshFinished()

    fun setRefreshListener(listener: Callback?)

    fun setRefreshOverView(view: HllOverView?)
}
