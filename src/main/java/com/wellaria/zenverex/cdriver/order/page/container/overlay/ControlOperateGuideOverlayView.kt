/*
 * Supplies the overlay's content as one padded text view holding a fixed guide string.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.page.container.base.OrderOverlayPage

/**
 * 管控订单操作说明: the steps of a field-control order, in the order the screen asks for them.
 */
class ControlOperateGuideOverlayView : OrderOverlayPage() {

    override fun contentView(context: Context, parent: ViewGroup): View {
        // A new view is built on each call and stored in contentView. setPadding takes pixels, not
        // dp, so the padding's visible size varies with screen density.
        contentView = TextView(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(48, 48, 48, 48)
            setText(R.string.order_control_operate_guide)
        }
        return contentView
    }
}
