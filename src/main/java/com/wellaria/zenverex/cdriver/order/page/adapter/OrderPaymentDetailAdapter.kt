/*
 * Renders payment detail rows from OrderPaymentDetailItem objects held as Any. bindDetail shows
 * title, money with a plus sign, datetime and content, and hides the divider on the last row.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.zenverex.cdriver.order.R

/**
 * No list is passed, so the adapter starts empty until data is set on it.
 */
class OrderPaymentDetailAdapter() :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.order_item_order_payment_detail) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        bindDetail(holder, item as OrderPaymentDetailItem?)
    }

    protected fun bindDetail(holder: BaseViewHolder, item: OrderPaymentDetailItem?) {
        item?.run {
            (holder.getView<View>(R.id.order_payment_item_title) as TextView).text = title
            (holder.getView<View>(R.id.order_payment_item_money) as TextView).text = "+" + money
            (holder.getView<View>(R.id.order_payment_item_datetime) as TextView).text = datetime
            (holder.getView<View>(R.id.order_payment_item_content) as TextView).text = content
            // indexOf compares with equals, so equal items all get the first match's position;
            // with three items, pos 2 equals size minus 1 and the divider becomes INVISIBLE,
            // keeping its space.
            val pos = getData().indexOf(this)
            holder.getView<View>(R.id.order_payment_item_divider).setVisibility(if (pos == getData().size - 1) View.INVISIBLE else View.VISIBLE)
        }
    }
}
