/*
 * Shows a list of image strings as rounded thumbnails: convert hands each string to bindIcon,
 * which loads it into iv_icon through ImageUtils2 with a placeholder drawable.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.ImageUtils2
import com.wellaria.zenverex.cdriver.order.R

class OrderCostBillAdapter(
    list: MutableList<String>?
) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.order_recycler_view_order_cost_bill_item, list) {

    override fun convert(holder: BaseViewHolder, item: String?) {
        // The String itself is the image source passed to the loader.
        bindIcon(holder, item)
    }

    protected fun bindIcon(holder: BaseViewHolder, item: String?) {
        // A null string skips loading entirely.
        item?.run {
            val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
            // The last argument is 4dp converted to pixels for the current screen density by
            // DensityUtil.
            ImageUtils2.getInstance().load(this, ivIcon, R.drawable.order_ic_default, DensityUtil.dp2px(4f))
        }
    }
}
