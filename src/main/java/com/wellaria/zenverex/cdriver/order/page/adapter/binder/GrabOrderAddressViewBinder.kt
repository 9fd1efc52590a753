/*
 * Draws one RoutePoint of an order route as a row in a vertical path. Each bind compares the
 * holder's position with the adapter's item count to tell whether the row is first or last. From
 * that it hides the connecting line above the first point and below the last, drops the minimum
 * height on the last row, and shows a shadow in only one case.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.extension.dp2px
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.RoutePoint
import me.drakeet.multitype.ItemViewBinder

/**
 * 抢单列表地址View Binder [com.wellaria.zenverex.cdriver.order.entity.response.RoutePoint]
 */
class GrabOrderAddressViewBinder(private val shadowEnabled: Boolean?) :
    ItemViewBinder<RoutePoint, GrabOrderAddressViewBinder.GrabOrderAddressViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): GrabOrderAddressViewHolder {
        val root =
            inflater.inflate(R.layout.order_list_item_grab_order_address, parent, false)
        return GrabOrderAddressViewHolder(root)
    }

    override fun onBindViewHolder(holder: GrabOrderAddressViewHolder, item: RoutePoint) {
        // Both flags depend on the adapter size at bind time. For 3 items, position 0 is first,
        // position 2 is last, and position 1 shows both path lines.
        val index = getPosition(holder)
        val lastIndex = adapter.itemCount - 1
        val isLastItem = index == lastIndex
        val isFirstItem = 0 == getPosition(holder)

        // 最后一个item不需要最小高度
        holder.rootLayout?.minHeight =
            if (isLastItem) dp2px(0F) else dp2px(56F)

        holder.addressText?.text = item.pointAddress
        holder.addressDescText?.text = item.pointName
        holder.addressDescText?.setVisible(!item.pointName.isNullOrEmpty())
        // The shadow appears only on the last row of a list of exactly three items, and only when
        // shadowEnabled is true; null counts as false.
        holder.shadowView?.setVisible(isLastItem && adapter.itemCount == 3 && shadowEnabled == true)

        holder.pathLineUpView?.setVisible(!isFirstItem)
        holder.pathLineDownView?.setVisible(!isLastItem)

        // Every point gets the same icon, whatever its position.
        holder.pointIcon?.setImageResource(R.mipmap.order_ic_detail_path_nostart)
    }

    class GrabOrderAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rootLayout: ConstraintLayout? = itemView.findViewById(R.id.cl_parent)
        val addressText: TextView? = itemView.findViewById(R.id.tv_address)
        val addressDescText: TextView? = itemView.findViewById(R.id.tv_address_desc)
        val pathLineUpView: View? = itemView.findViewById(R.id.iv_path_line_up)
        val pathLineDownView: View? = itemView.findViewById(R.id.iv_path_line_down)
        val pointIcon: ImageView? = itemView.findViewById(R.id.iv_point)
        val shadowView: View? = itemView.findViewById(R.id.shadow_view)
    }
}
