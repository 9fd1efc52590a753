/*
 * Callbacks receiving a view with new and old scroll coordinates, plus start, end and idle
 * notices.
 */
package com.wellaria.paladin.sdk.ui.node.scroller

import android.view.View

interface ScrollListener {
    fun onScrolled(view: View, x: Int, y: Int, oldX: Int, oldY: Int)

    fun onScrollStart()

    fun onScrollEnd()

    fun onScrollIdle()
}
