/*
 * Binds each PointData to one stop row in a multitype RecyclerView route list. The binder is built
 * with order-wide values (orderType, recordCount, freightStatus) and a click callback. For each
 * item, onBindViewHolder works out a RecordType from the point status, the row's adapter position
 * and hasDetailAddress. Helper functions supply the status prefix and the icon. The row's position
 * decides which path lines are drawn, and clicking the record text sends the callback a
 * RecordClickEvent that matches the record type.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.RecordClickEvent
import com.wellaria.zenverex.cdriver.order.RecordClickClockDetail
import com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail
import com.wellaria.zenverex.cdriver.order.RecordClickUnLoadDetail
import com.wellaria.zenverex.cdriver.order.entity.data.FreightStatus
import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.data.PointStatus
import com.wellaria.zenverex.cdriver.order.entity.data.RecordType
import me.drakeet.multitype.ItemViewBinder

/**
 * @Description 运单节点列表项视图绑定
 */
class OrderPointItemViewBinder(
    private val orderType: Int? = 0,
    private val recordCount: Int? = 0,
    private val freightStatus: Int? = 0,
    val recordClickCallBack: (event: RecordClickEvent) -> Unit = {}) :
    ItemViewBinder<PointData, OrderPointItemViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater,
                                    group: ViewGroup): ViewHolder {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.order_list_item_order_point, group, false)
        return ViewHolder(view)
    }

    // Looks up each view once per holder. The fields are nullable, so if the layout lacks an id,
    // the safe calls in onBindViewHolder skip that view.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addressView: TextView? = itemView.findViewById(R.id.tv_address)
        val addressDescView: TextView? = itemView.findViewById(R.id.tv_address_desc)
        val recordInfoView: TextView? = itemView.findViewById(R.id.tv_record_info)
        val arrowRightView: ImageView? = itemView.findViewById(R.id.iv_arrow_right)
        val pathLineUpView: View? = itemView.findViewById(R.id.iv_path_line_up)
        val pathLineDownView: View? = itemView.findViewById(R.id.iv_path_line_down)
        val pointView: ImageView? = itemView.findViewById(R.id.iv_point)

    }

    override fun onBindViewHolder(holder: ViewHolder, item: PointData) {
        // Works out recordType once per bind. The click listener below captures it, so a click
        // reports the type from the latest bind of this holder.
        val recordType = getRecordType(item.pointStatus, getPosition(holder), item.hasDetailAddress)
        // getPointStatus returns either an empty string or a label with a trailing space, so the
        // name follows it directly.
        holder.addressView?.text = getPointStatus(item.pointStatus) + item.pointName
        if (item.pointAddress.isNullOrEmpty()) {
            holder.addressDescView?.setVisible(false)
        } else {
            holder.addressDescView?.setVisible(true)
            holder.addressDescView?.text = item.pointAddress
        }
        // Shows or hides the record text and the arrow under the same condition: both hide when
        // orderType is 11 or no record type applies.
        holder.recordInfoView?.setVisible(orderType != 11 && recordType != null)
        holder.arrowRightView?.setVisible(orderType != 11 && recordType != null)
        // The upper line is hidden on the first row and the lower line on the last. For example,
        // with 3 points, row 0 draws only the lower line, row 2 only the upper, and row 1 both.
        holder.pathLineUpView?.setVisible(getPosition(holder) != 0)
        holder.pathLineDownView?.setVisible(getPosition(holder) != adapter.itemCount - 1)
        holder.recordInfoView?.text = recordType?.type
        holder.pointView?.setImageResource(getPointIcon(item.pointStatus))
        // Replaces the listener on every bind, so a recycled holder never keeps the previous
        // item's handler. If recordType is null, no branch matches and the click does nothing.
        holder.recordInfoView?.setOnClickListener {
            when (recordType?.value) {
                RecordType.LOAD_RECORD.value -> recordClickCallBack(RecordClickLoadDetail(item))
                RecordType.UNLOAD_RECORD.value -> recordClickCallBack(RecordClickUnLoadDetail(item))
                RecordType.CLOCK_RECORD.value -> {
                    recordClickCallBack(RecordClickClockDetail(item))
                }
            }
        }

    }

    // 待开始、已取消的运单不显示节点状态前缀；已记录的节点按已到达展示
    private fun getPointStatus(status: Int?): String {
        // The order-level status wins here: a waiting or cancelled order gets no prefix for any
        // point.
        return if (freightStatus == FreightStatus.WAIT_START.value || freightStatus == FreightStatus.CANCELED.value) {
            ""
        } else {
            when (status) {
                PointStatus.ON_THE_WAY.value -> "${PointStatus.ON_THE_WAY.status} "
                PointStatus.HAVE_REACHED.value -> "${PointStatus.HAVE_REACHED.status} "
                PointStatus.HAVE_RECORDED.value -> "${PointStatus.HAVE_REACHED.status} "
                else -> ""
            }
        }
    }

    // 打卡点有记录时展示打卡记录；其余节点已记录或已完成时，首个节点为装货记录，其余为卸货记录
    private fun getRecordType(status: Int?, index: Int, hasDetailAddress: Int): RecordType? {
        // When hasDetailAddress is 2, the point status and index are ignored and only the
        // order-wide recordCount decides; a null count is treated as 0.
        return if (hasDetailAddress == 2) {
            if ((recordCount ?: 0) > 0) RecordType.CLOCK_RECORD else null
        } else {
            when (status) {
                PointStatus.HAVE_RECORDED.value, PointStatus.HAVE_FINISHED.value -> {
                    // index is the adapter position. For three recorded points, row 0 gives
                    // LOAD_RECORD and rows 1 and 2 give UNLOAD_RECORD.
                    if (index == 0) RecordType.LOAD_RECORD else RecordType.UNLOAD_RECORD
                }
                else -> null
            }
        }
    }

    // 待开始、已完成、已取消的运单统一展示未开始图标；否则在途、已到达、已记录的节点展示进行中图标
    private fun getPointIcon(status: Int?): Int {
        return when {
            // FINISHED is checked here but not in getPointStatus, so a finished order still shows
            // status prefixes while every icon shows not started.
            freightStatus == FreightStatus.WAIT_START.value || freightStatus == FreightStatus.FINISHED.value || freightStatus == FreightStatus.CANCELED.value -> {
                R.mipmap.order_ic_detail_path_nostart
            }
            else -> {
                // Any other point status, including null, falls back to the not-started icon.
                when (status) {
                    PointStatus.ON_THE_WAY.value, PointStatus.HAVE_REACHED.value -> R.mipmap.order_ic_detail_path_proceed
                    PointStatus.HAVE_RECORDED.value -> R.mipmap.order_ic_detail_path_proceed
                    else -> R.mipmap.order_ic_detail_path_nostart
                }
            }
        }
    }
}
