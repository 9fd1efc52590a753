/*
 * Order fee panel: the constructor that takes an attribute set inflates its layout, and setters
 * fill the total title, confirm tip, status, fee text and an end arrow icon. It switches between a
 * waiting-for-confirmation view and a confirmed view, which are shown one at a time. Clicks on
 * each of those views go to a callback the caller supplies. Child views are looked up by id each
 * time they are used, not kept in fields.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.wellaria.driver.common.extension.doOnClick
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.zenverex.cdriver.order.R
import android.view.View
import android.widget.TextView

class OrderFeeView : FrameLayout {
    /**
     * Each child-view property is a getter, so findViewById runs on every read. The safe calls
     * below do nothing when the id is not found.
     */
    private val tv_order_fee_title get() = findViewById<TextView>(R.id.tv_order_fee_title)
    private val tv_order_confirm_tip get() = findViewById<TextView>(R.id.tv_order_confirm_tip)
    private val tv_order_status get() = findViewById<TextView>(R.id.tv_order_status)
    private val order_waiting_confirm_view get() = findViewById<View>(R.id.order_waiting_confirm_view)
    private val order_confirmed_view get() = findViewById<View>(R.id.order_confirmed_view)
    private val tv_order_fee get() = findViewById<TextView>(R.id.tv_order_fee)
    private val tv_title get() = findViewById<TextView>(R.id.tv_title)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.order_layout_order_fee, this)
    }

    fun setOrderFeeTitle(title: String?) {
        // Puts the localized total label and a space before the title. For a null title, the text
        // is the label followed by a lone trailing space.
        tv_order_fee_title?.text =
            buildString {
                append(ResourceUtils.getString(R.string.order_adapter_order_total_title))
                append(" ${title.orEmpty()}")
            }
    }

    fun setOrderConfirmTip(tip: String?) {
        tv_order_confirm_tip?.text = tip
        // The tip is hidden when it is null or empty, so passing null both clears and hides it.
        tv_order_confirm_tip?.setVisible(!tip.isNullOrEmpty())
    }

    fun setOrderStatus(status: String) {
        tv_order_status?.text = status
    }

    fun setOnOrderConfirmListener(listener: () -> Unit) {
        // Connects the caller's callback to clicks on the waiting-confirmation view through
        // doOnClick, with an argument of 1000.
        order_waiting_confirm_view.doOnClick(1000) {
            listener.invoke()
        }
    }

    /**
     * Shows the waiting view and hides the confirmed one. showToConfirmedOrderFee does the
     * reverse, so after either call only one of the two is visible.
     */
    fun showToWaitingConfirmOrderFee() {
        showOrderConfirmedView(false)
        showOrderWaitingConfirmedView(true)
    }

    fun setOnOrderConfirmedListener(listener: () -> Unit) {
        order_confirmed_view.doOnClick(1000) {
            listener.invoke()
        }
    }

    fun showToConfirmedOrderFee() {
        showOrderConfirmedView(true)
        showOrderWaitingConfirmedView(false)
    }
    fun setOrderFee(fee: String?) {
        tv_order_fee?.setText(fee)
    }

    fun showConfirmedOrderFeeRightArrow(show: Boolean) {
        // With show false, the end drawable becomes null, which removes any arrow set earlier. The
        // start, top and bottom drawables are always set to null as well.
        val rightDrawable = if (show) {
            ContextCompat.getDrawable(context, R.mipmap.hll_common_ic_arrow_right)
        } else {
            null
        }
        tv_order_fee.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null)
    }

    fun setConfirmedOrderFeeTitle(title: String?) {
        tv_title.text = title
    }

    private fun showOrderConfirmedView(show: Boolean) {
        order_confirmed_view?.setVisible(show)
    }

    private fun showOrderWaitingConfirmedView(show: Boolean) {
        order_waiting_confirm_view?.setVisible(show)
    }
}
