/*
 * Renders one PointFlow record as a row in a multitype RecyclerView list. onCreateViewHolder
 * inflates the row, and the holder looks up its text and button once. onBindViewHolder then builds
 * the record text from the flow type and creation time, and wires the detail button to the
 * callback given to the constructor.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.data.PointFlow
import com.wellaria.zenverex.cdriver.order.entity.data.PointStatus
import me.drakeet.multitype.ItemViewBinder

class ControlOrderPointFlowViewBinder(clickDetail: (PointFlow) -> Unit) :
    ItemViewBinder<PointFlow, ControlOrderPointFlowViewBinder.ControlOrderPointFlowViewHolder>() {

    val onDetailClick: (PointFlow) -> Unit = clickDetail

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ControlOrderPointFlowViewHolder {
        val root = inflater.inflate(R.layout.order_list_item_control_order_point_flow, parent, false)
        return ControlOrderPointFlowViewHolder(root)
    }

    override fun onBindViewHolder(holder: ControlOrderPointFlowViewHolder, data: PointFlow) {

        // 根据flowRecordType判断是签到还是装货
        when (data.flowRecordType) {
            PointStatus.HAVE_REACHED.value -> {
                // Formats createdAt as month-day hour:minute; a null createdAt is passed on as -1L
                // rather than null.
                holder.recordText?.text = "签到记录 ${DateUtils.timestampToStringTime(
                    "MM-dd HH:mm",
                    data.createdAt ?: -1L
                )}完成签到"
            }
            // Only the reached and finished status values write text here; any other
            // flowRecordType leaves the text as it is.
            PointStatus.HAVE_FINISHED.value -> {
                holder.recordText?.text = "装货记录 ${DateUtils.timestampToStringTime(
                    "MM-dd HH:mm",
                    data.createdAt ?: -1L
                )}完成装货"
            }
        }

        // The listener is set again on each bind, so a recycled holder reports the PointFlow it
        // now shows, not the one it was first bound to.
        holder.checkDetailButton?.setOnClickListener {

            onDetailClick.invoke(data)
        }


    }

    class ControlOrderPointFlowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are nullable and reached with safe calls, so a layout without these ids
         * leaves the row unfilled instead of throwing.
         */
        val recordText: TextView? = itemView.findViewById(R.id.tv_record)
        val checkDetailButton: View? = itemView.findViewById<View>(R.id.btn_check_detail)

    }
}
