/*
 * Shows each waiting-fee node of an order as one row of a timeline in a multitype RecyclerView
 * list. The ViewHolder looks up the row's views once when it is created. Each bind then sets the
 * address text, a status line built from the node's start and end timestamps and its waiting and
 * pause seconds, and a point icon. The last row gets no minimum height and hides its downward path
 * line, so the timeline stops there. Every view lookup may be null, and a bind step is skipped for
 * any id missing from the layout.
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
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.data.NodeStatus
import com.wellaria.zenverex.cdriver.order.entity.response.WaitingFeeItem

class WaitingFeeAddressViewBinder : me.drakeet.multitype.ItemViewBinder<WaitingFeeItem, WaitingFeeAddressViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rootView: View = inflater.inflate(R.layout.order_list_item_waiting_time_address, parent, false)
        return ViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: WaitingFeeItem) {
        holder.layout?.run {
            // Rows that continue the timeline keep at least 65dp so the path line reaches the next
            // point, while the last row shrinks to its content.
            minHeight = dp2px((if (isLastItem(holder)) 0 else 65).toFloat())
        }
        holder.address?.run {
            text = item.nodeAddress
        }
        holder.addressDesc?.run {
            text = getPointStatus(item)
        }
        holder.pathLineDown?.run {
            setVisible(!isLastItem(holder))
        }
        holder.point?.run {
            setImageResource(getPointIcon(item.nodeStatus))
        }
    }

    private fun isLastItem(holder: ViewHolder): Boolean {
        // The holder's adapter position comes from the multitype base, and the row is last when it
        // equals itemCount - 1.
        return getPosition(holder) == adapter.itemCount - 1
    }

    private fun getPointStatus(item: WaitingFeeItem): String {
        var description = ""
        // Seconds become whole minutes by integer division, so 150 becomes 2. A null value counts
        // as 0.
        val waitingMinutes = (item.nodeWaitingTime ?: 0) / 60
        val pauseMinutes = (item.nodePauseTime ?: 0) / 60
        val formatStartTime: String = DateUtils.timestampToStringTime("HH:mm", item.nodeStartTime ?: 0L)
        val formatEndTime: String = DateUtils.timestampToStringTime("HH:mm", item.nodeEndTime ?: 0L)
        if (item.nodeStatus == NodeStatus.TIMING.status) {
            // An end time of zero or less means the timer is still running, so only the start time
            // is shown.
            description = if ((item.nodeEndTime ?: 0L) <= 0L) {
                formatStartTime + "开始 计时中"
            } else {
                formatStartTime + "-" + formatEndTime + " 计时" + waitingMinutes + "分钟"
            }
        } else if (item.nodeStatus == NodeStatus.PAUSED.status) {
            // The pause part is added only for a full minute or more, so a pause of 59 seconds
            // becomes 0 and is left out.
            description = formatStartTime + "开始 计时" + waitingMinutes + "分钟" + if ((pauseMinutes > 0)) "，暂停" + pauseMinutes + "分钟" else ""
        } else if (item.nodeStatus == NodeStatus.END.status) {
            description = if ((item.nodeEndTime ?: 0L) <= 0L) {
                "${formatStartTime}开始"
            } else {
                "$formatStartTime-$formatEndTime"
            }
            description = (description + " 计时" + waitingMinutes + "分钟"
                    + if ((pauseMinutes > 0)) "，暂停" + pauseMinutes + "分钟" else "")
        } else {
            // Any other status, including null, shows the NOT_START description.
            description = NodeStatus.NOT_START.desc
        }
        return description
    }

    private fun getPointIcon(nodeStatus: Int?): Int {
        // Only a node that is timing gets the blue point; every other status, including null, gets
        // the grey one.
        return if (nodeStatus == NodeStatus.TIMING.status) R.drawable.order_shape_item_order_blue_point else R.drawable.order_shape_item_order_gray_point
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout?
        val address: TextView?
        val addressDesc: TextView?
        val pathLineDown: ImageView?
        val point: ImageView?

        init {
            layout = itemView.findViewById(R.id.cl_parent)
            address = itemView.findViewById(R.id.tv_address)
            addressDesc = itemView.findViewById(R.id.tv_address_desc)
            pathLineDown = itemView.findViewById(R.id.iv_path_line_down)
            point = itemView.findViewById(R.id.iv_point)
        }
    }
}
