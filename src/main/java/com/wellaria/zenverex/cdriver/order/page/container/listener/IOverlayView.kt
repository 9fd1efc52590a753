/*
 * Describes an overlay page that builds its view for a context and parent, with a stacking order
 * defaulting to -1.
 */
package com.wellaria.zenverex.cdriver.order.page.container.listener

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface IOverlayView {
    fun contentView(context: Context, parent: ViewGroup): View

    /**
     * 层级顺序，默认为 -1
     */
    fun zIndex() : Int = -1
}
