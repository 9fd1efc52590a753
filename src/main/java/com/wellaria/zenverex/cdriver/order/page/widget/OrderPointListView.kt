/*
 * Order route panel: the constructor that takes an attribute set inflates the goods-address
 * layout. It hands its address list and finish button to callers and has setters for the use time,
 * a business label and a use-time change prompt. The prompt is driven by lambdas the caller passes
 * in, so this view keeps no order state of its own. The order detail response is read only to
 * decide whether the label shows.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.widget.recyclerview.HllRecyclerView
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import android.view.View
import android.widget.TextView
import com.wellaria.zenverex.cdriver.common.customview.CommonOrderLabelLayout

class OrderPointListView : FrameLayout {
    private val order_finish_layout get() = findViewById<ViewGroup>(R.id.order_finish_layout)
    private val tv_date get() = findViewById<TextView>(R.id.tv_date)
    private val layout_business_label get() = findViewById<CommonOrderLabelLayout>(R.id.layout_business_label)
    private val layout_alter_use_time get() = findViewById<View>(R.id.layout_alter_use_time)
    private val tv_alter_time get() = findViewById<TextView>(R.id.tv_alter_time)
    private val tv_confirm_alter get() = findViewById<View>(R.id.tv_confirm_alter)
    private val recycle_view get() = findViewById<HllRecyclerView>(R.id.recycle_view)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.order_layout_order_goods_address, this)
    }

    fun showOrderFinishButton(show: Boolean) {
        order_finish_layout?.setVisible(show)
    }

    fun setUseTime(time: String?) {
        tv_date?.text = time
    }

    fun setBusinessLabel(data: OrderDetailInfoResponse?) {
        // A null response leaves the label as it was. Otherwise, cold-transport orders show the
        // label and all other orders hide it.
        data?.run {
            if (OrderStatus.isColdTransportOrder(businessType)) {
                layout_business_label.setVisible(true)
                layout_business_label.setLabelVisible(2, "right")
            } else {
                layout_business_label.setVisible(false)
            }
        }
    }

    fun setUseCarTime(
        actionVisible: () -> Boolean,
        actionTime: () -> String,
        actionDialog: () -> Unit,
        actionClick: () -> Unit
    ) {
        // The visibility lambda runs once per call. When it returns true, the dialog lambda runs
        // at once, before the prompt layout is made visible.
        val visible = actionVisible.invoke().also {
            if (it) actionDialog()
        }
        layout_alter_use_time.setVisible(visible)
        // The time lambda runs whether or not the prompt is visible, and its result replaces the
        // text.
        tv_alter_time.text = actionTime.invoke()
        // Each call sets a new click listener on the confirm button, which replaces the one set
        // before.
        tv_confirm_alter.setOnClickListener {
            actionClick.invoke()
        }
    }


    /**
     * Gives callers the finish container so they can attach behaviour to it. The view is looked up
     * again on each call.
     */
    fun getOrderFinishButton(): ViewGroup = order_finish_layout

    fun getAddressRecyclerView(): HllRecyclerView = recycle_view

}
