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
import kotlinx.android.synthetic.main.order_layout_order_goods_address.view.*

class OrderPointListView : FrameLayout {

    // Children exist only when the XML constructor inflated the layout. Views such as
    // order_finish_layout are otherwise null, and the non-null returns below need them.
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
        // Null data leaves the label as it was.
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
        // actionVisible is read once. actionDialog runs only when it returns true, before the
        // row's visibility changes.
        val visible = actionVisible.invoke().also {
            if (it) actionDialog()
        }
        layout_alter_use_time.setVisible(visible)
        // Text and click handler are set even when the row stays hidden.
        tv_alter_time.text = actionTime.invoke()
        tv_confirm_alter.setOnClickListener {
            actionClick.invoke()
        }
    }


    fun getOrderFinishButton(): ViewGroup = order_finish_layout

    fun getAddressRecyclerView(): HllRecyclerView = recycle_view

}
