/*
 * Fills one row of the grab_item_ongoing_order layout from an OngoingOrderResponse, for a
 * BaseQuickAdapter list. convert hands each item to bindOrder, which sets the remark and fee rows
 * and the status text and colours. It then shows either the plain status container or the label
 * layout, formats the time, and fills either the field-control block or one route block chosen by
 * showHomeOrderItemStation. Rows are recycled, so each branch sets visibility both ways and no
 * state carries over from an earlier item.
 */
package com.wellaria.zenverex.cdriver.grab.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.driver.common.entity.FreightStatusEnum
import com.wellaria.driver.common.extension.getColorKt
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.common.customview.CommonOrderLabelLayout
import com.wellaria.zenverex.cdriver.common.utils.BigDecimalUtils
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2
import com.wellaria.zenverex.cdriver.grab.R
import com.wellaria.zenverex.cdriver.grab.data.response.OngoingOrderResponse

/**
 * Holds no state of its own: every value shown comes from the item passed to convert, and the
 * layout id is fixed in the constructor.
 */
class OngoingOrderAdapter : BaseQuickAdapter<OngoingOrderResponse, BaseViewHolder>(R.layout.grab_item_ongoing_order) {

    /**
     * BaseQuickAdapter calls this for each visible position, and all the binding work is done in
     * bindOrder.
     */
    public override fun convert(holder: BaseViewHolder, item: OngoingOrderResponse?) {
        bindOrder(holder, item)
    }

    protected fun bindOrder(holder: BaseViewHolder, response: OngoingOrderResponse?) {
        // A null item returns before anything is set, so the recycled row keeps whatever the
        // previous binding left in it.
        if (null == response) {
            return
        }
        //设置空字符串的时候table不显示
        if (StringUtils2.isEmpty(response.customRemark)) {
            holder.getView<View>(R.id.tv_home_item_order_remark_title).visibility = View.GONE
            holder.getView<View>(R.id.tv_home_item_order_remark_content).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.tv_home_item_order_remark_title).visibility = View.VISIBLE
            holder.getView<View>(R.id.tv_home_item_order_remark_content).visibility = View.VISIBLE
            holder.setText(R.id.tv_home_item_order_remark_content, response.customRemark)
        }

        // The fee shows only when showAmountFen is not 2 and driverAmountFen is positive. For
        // example, driverAmountFen 0 hides both fee views even if showAmountFen is 1. Otherwise
        // the fen amount goes through fen2Yuan and gets 元 appended.
        if (response.showAmountFen != 2 && response.driverAmountFen > 0) {
            holder.getView<View>(R.id.tv_home_item_order_fee_title).visibility = View.VISIBLE
            holder.getView<View>(R.id.tv_home_item_order_fee_content).visibility = View.VISIBLE
            holder.setText(R.id.tv_home_item_order_fee_content, "${BigDecimalUtils.getInstance().fen2Yuan(response.driverAmountFen)}元")
        } else {
            holder.getView<View>(R.id.tv_home_item_order_fee_title).visibility = View.GONE
            holder.getView<View>(R.id.tv_home_item_order_fee_content).visibility = View.GONE
        }

        val stateLayout = holder.getView<View>(R.id.order_status_container) as ConstraintLayout
        val statusV = holder.getView<View>(R.id.tv_order_status) as TextView
        // The same FreightStatusEnum description is also set on the label layout below, so
        // whichever container ends up visible shows the current status.
        statusV.text = FreightStatusEnum.getDesc(response.freightStatus).desc

        // These -1 defaults matter only when context is null; in that case setTextColor is skipped
        // and the text view keeps its previous colour.
        var blueTextColor: Int = -1
        var whiteColor: Int = -1
        if(holder.itemView.context!=null) {
             blueTextColor = holder.itemView.context.getColorKt(R.color.hll_common_3377FF)
             whiteColor = holder.itemView.context.getColorKt(R.color.white)

            // Start orders get white status text and all other states get the 3377FF blue.
            if (FreightStatusEnum.isStartOrder(response.freightStatus)) {
                statusV.setTextColor(whiteColor)
            } else {
                statusV.setTextColor(blueTextColor)
            }
        }

        // The selected state follows the same isStartOrder check as the text colour, so the two
        // change together for each item.
        stateLayout.setSelected(FreightStatusEnum.isStartOrder(response.freightStatus));

        var orderLabelLayout = holder.getView<View>(R.id.common_order_label) as CommonOrderLabelLayout
        orderLabelLayout.getStatusLabelView().setText(FreightStatusEnum.getDesc(response.freightStatus).desc)

        // Cold-transport orders hide the status container and show the label layout, and all other
        // orders do the reverse. Only one of the two is ever visible for a row.
        if (OrderStatus.isColdTransportOrder(response.businessType)) {
            stateLayout.setVisible(false)
            orderLabelLayout.setVisible(true)
            orderLabelLayout.setLabelVisible(5, "right")

            val blueTextColor = holder.itemView.context.getColorKt(R.color.hll_common_3377FF)
            val whiteColor = holder.itemView.context.getColorKt(R.color.white)

            // The text and fill are paired for contrast: a start order gets white text on a 3377FF
            // fill, any other status gets 3377FF text on an EBF1FF fill. Both the text colour and
            // the background are rebuilt each time.
            if (FreightStatusEnum.isStartOrder(response.freightStatus)) {
                orderLabelLayout.getStatusLabelView().setTextColor(whiteColor)
                orderLabelLayout.getStatusLabelView().getShapeDrawableBuilder().setSolidColor(holder.itemView.context.getColorKt(R.color.hll_common_3377FF)).intoBackground();
            } else {
                orderLabelLayout.getStatusLabelView().setTextColor(blueTextColor)
                orderLabelLayout.getStatusLabelView().getShapeDrawableBuilder().setSolidColor(holder.itemView.context.getColorKt(R.color.hll_common_color_EBF1FF)).intoBackground();
            }
        } else {
            stateLayout.setVisible(true)
            orderLabelLayout.setVisible(false)
        }

        val timeV = holder.getView<View>(R.id.tv_home_item_order_time_content) as TextView
        // An empty useTime gives an empty string. For businessType 12, useTime is reparsed from
        // yyyy-MM-dd HH:mm:ss and reprinted as MM-dd HH:mm. Other types go through
        // homeOrderFormatTime, which also takes currentTime.
        var orderTime = if (!StringUtils2.isEmpty(response.useTime)) if (response.businessType == 12) {
            DateUtils.timestampToStringTime("MM-dd HH:mm",
                    "yyyy-MM-dd HH:mm:ss", response.useTime)
        } else {
            DateUtils.homeOrderFormatTime(response.useTime,
                    response.currentTime)
        } else ""




        //业务类型为12时,把地址框和项目名称显示出来
        if (response.businessType == 12) {
            // All three route blocks are hidden here, because this type shows the field-control
            // block instead. The time gets 前 appended and the time title becomes 签到时间.
            holder.getView<View>(R.id.include_home_item_mul_points).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_two_points).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_three_points).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_field_control).visibility = View.VISIBLE
            holder.getView<View>(R.id.tv_home_item_order_project_name).visibility = View.VISIBLE
            holder.getView<View>(R.id.tv_home_item_order_project_title).visibility = View.VISIBLE
            timeV.text = "${orderTime}前"
            holder.setText(R.id.tv_home_item_order_pickup_time_title, "签到时间")
            // Only the first point's name goes into tv_address; with no points it is cleared.
            if (response.points != null && !response.points!!.isEmpty()) {
                holder.setText(R.id.tv_address, response.points!![0].pointName)
            } else {
                holder.setText(R.id.tv_address, "")
            }
            (holder.getView<View>(R.id.tv_home_item_order_project_name) as TextView).setText(response.projectName)
            // The project views are hidden only when projectName is null, so an empty name still
            // shows its title with blank content.
            holder.getView<View>(R.id.tv_home_item_order_project_name).setVisible(response.projectName != null)
            holder.getView<View>(R.id.tv_home_item_order_project_title).setVisible(response.projectName != null)
        } else {
            // The time is shown as formatted with no suffix, the route block is picked from the
            // point count, the title becomes 取货时间, and the project views are hidden.
            timeV.text = orderTime
            showHomeOrderItemStation(holder, response)
            holder.setText(R.id.tv_home_item_order_pickup_time_title, "取货时间")
            holder.getView<View>(R.id.tv_home_item_order_project_name).visibility = View.GONE
            holder.getView<View>(R.id.tv_home_item_order_project_title).visibility = View.GONE

        }

        // This registers the row container as a child-click target, so taps reach the adapter's
        // item-child click listener rather than the plain item click.
        holder.addOnClickListener(R.id.cl_home_item_order)

    }

    /**
     * Shows at most one of the three route blocks, chosen by point count: none means placeholder
     * dashes in the two-point block, one hides all, two fills the two-point block, three fills the
     * three-point block, and four or more uses the multi-point block. The field-control block is
     * always hidden here.
     */
    private fun showHomeOrderItemStation(holder: BaseViewHolder, response: OngoingOrderResponse) {
        // A null or empty list still shows the two-point block, with dashes in place of both
        // station names.
        if (response.points == null || response.points!!.isEmpty()) {
            holder.getView<View>(R.id.include_home_item_mul_points).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_three_points).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_field_control).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_two_points).visibility = View.VISIBLE
            (holder.getView<View>(R.id.include_home_item_two_points).findViewById<View>(R.id.tv_item_two_points_start_station) as TextView).text = "————"
            (holder.getView<View>(R.id.include_home_item_two_points).findViewById<View>(R.id.tv_item_two_points_end_station) as TextView).text = "————"
        } else if (response.points!!.size < 3) {
            // A single point hides every route block and returns here.
            if (response.points!!.size < 2) {
                holder.getView<View>(R.id.include_home_item_mul_points).visibility = View.GONE
                holder.getView<View>(R.id.include_home_item_three_points).visibility = View.GONE
                holder.getView<View>(R.id.include_home_item_field_control).visibility = View.GONE
                holder.getView<View>(R.id.include_home_item_two_points).visibility = View.GONE
                return
            }
            // With exactly two points, index 0 is the start and index 1 the end.
            holder.getView<View>(R.id.include_home_item_mul_points).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_three_points).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_field_control).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_two_points).visibility = View.VISIBLE
            (holder.getView<View>(R.id.include_home_item_two_points).findViewById<View>(R.id.tv_item_two_points_start_station) as TextView).text = response.points!![0].pointName
            (holder.getView<View>(R.id.include_home_item_two_points).findViewById<View>(R.id.tv_item_two_points_end_station) as TextView).text = response.points!![1].pointName
        } else if (response.points!!.size == 3) {
            // With exactly three points, size - 1 is index 2, so the start, middle and end names
            // fill the three slots in order.
            holder.getView<View>(R.id.include_home_item_mul_points).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_two_points).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_field_control).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_three_points).visibility = View.VISIBLE
            (holder.getView<View>(R.id.include_home_item_three_points).findViewById<View>(R.id.tv_item_mul_points_start_station) as TextView).text = response.points!![0].pointName
            (holder.getView<View>(R.id.include_home_item_three_points).findViewById<View>(R.id.tv_item_mul_points_mid_station) as TextView).text = response.points!![1].pointName
            (holder.getView<View>(R.id.include_home_item_three_points).findViewById<View>(R.id.tv_item_mul_points_end_station) as TextView).text = response.points!![response.points!!.size - 1].pointName
        } else {
            // With four or more points, only the first and last names are shown, and the middle
            // slot shows a count. For example, 5 points give "3个途经点", which is size minus the two
            // ends.
            holder.getView<View>(R.id.include_home_item_two_points).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_three_points).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_field_control).visibility = View.GONE
            holder.getView<View>(R.id.include_home_item_mul_points).visibility = View.VISIBLE
            (holder.getView<View>(R.id.include_home_item_mul_points).findViewById<View>(R.id.tv_item_mul_points_start_station) as TextView).text = response.points!![0].pointName
            (holder.getView<View>(R.id.include_home_item_mul_points).findViewById<View>(R.id.tv_item_mul_points_mid_station) as TextView).text = (response.points!!.size - 2).toString() + "个途经点"
            (holder.getView<View>(R.id.include_home_item_mul_points).findViewById<View>(R.id.tv_item_mul_points_end_station) as TextView).text = response.points!![response.points!!.size - 1].pointName
        }
    }

}
