/*
 * Lists an order's other contacts, each with a name and type label, a call icon and an optional
 * address box. A tap on the icon passes that contact's getContactTelDe value to the constructor's
 * callback, leaving the action to the host. Both the icon and the address frame are hidden when
 * their string is empty.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.driver.common.extension.doOnClick
import com.wellaria.zenverex.cdriver.common.utils.DrawableUtils
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.OrderContractInfoItemResponse

class OrderOtherContactsAdapter(list: List<OrderContractInfoItemResponse?>?, val callback:(contact: String) -> Unit) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.order_recycler_view_order_other_contacts_item, list) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Every non-null element must be an OrderContractInfoItemResponse or this cast throws; a
        // null element binds nothing.
        bindContact(holder, item as OrderContractInfoItemResponse?)
    }

    protected fun bindContact(holder: BaseViewHolder, item: OrderContractInfoItemResponse?) {
        item?.run {
            val tvName = holder.getView<TextView>(R.id.tv_name)
            tvName.text = getContactNameAndType()

            val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
            // The listener is set on each bind, so a recycled row's icon sends the number of the
            // contact bound most recently.
            ivIcon.doOnClick(500) {
                callback(getContactTelDe())
            }
            // With an empty number the icon is GONE, so the row offers nothing to tap for that
            // contact.
            ivIcon.visibility = if (getContactTelDe().isEmpty()) View.GONE else View.VISIBLE
            val flLocation = holder.getView<FrameLayout>(R.id.fl_location)
            // The whole location frame is hidden, but tv_location still receives the empty text
            // below.
            flLocation.visibility = if (getAddressDe().isEmpty()) View.GONE else View.VISIBLE
            val tvLocation = holder.getView<TextView>(R.id.tv_location)
            tvLocation.text = getAddressDe()
            tvLocation.background = DrawableUtils.getBgDrawable(Color.parseColor("#FAFBFC"), 4F, Color.parseColor("#EBEFF5"), 1F)
        }
    }
}
