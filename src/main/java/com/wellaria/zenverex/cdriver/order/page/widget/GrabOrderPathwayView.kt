/*
 * Fills in the pickup card of an order that can be grabbed: a coloured label, a pickup time line,
 * two distance lines and an address list. It inflates its layout once, and each setter then looks
 * up its child view by id and writes styled text built with SpanStrUtil. setLabel also moves the
 * pickup time block down by changing its top margin, depending on whether the order is a cold
 * transport order and whether a label exists. The setters share no state, so callers may call them
 * in any order.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.extension.meterToStr
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.extension.unit
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.SpanStrUtil
import com.wellaria.driver.common.widget.recyclerview.HllRecyclerView
import com.wellaria.driver.common.widget.shape.view.ShapeTextView
import com.wellaria.driver.common.widget.shape.view.ShapeView
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.common.customview.CommonOrderLabelLayout
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse
import java.util.Date

/**
 * Shows the label, pickup time, distances and address list of an order that can be grabbed.
 */
class GrabOrderPathwayView : FrameLayout {


    constructor(context: Context) : super(context)

    /**
     * Only this constructor inflates the layout, and every setter below relies on findViewById
     * finding those children.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.order_layout_grab_order_pathway, this)
    }

    fun setLabel(type: Int?, label: String?, timestamp: Long?, detailData: GrabOrderInfoResponse?) {
        // Label colour: red for type 1, green when the timestamp is today, blue otherwise
        with(findViewById<ShapeTextView>(R.id.tv_label)) {
            // The text view is removed from layout when there is no label, while the view_label
            // shape only turns INVISIBLE and keeps its space.
            visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
            this@GrabOrderPathwayView.findViewById<ShapeView>(R.id.view_label).visibility =
                if (label.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            text = label
            shapeDrawableBuilder.setSolidColor(
                if (type == 1) {
                    0xFFF23041.toInt()
                } else {
                    // A null timestamp becomes Date(-1L), one millisecond before the epoch. The
                    // colour then depends on the day difference from the current date.
                    if (DateUtils.daysDiff(
                            Date(),
                            Date(timestamp ?: -1L)
                        ) == 0
                    ) 0xFF2DB286.toInt() else 0xFF3377FF.toInt()
                }
            ).intoBackground()
            // The same colour choice is made for the view_label shape, using the 0x66-prefixed
            // constants. These fit in a positive Int, so they need no toInt().
            this@GrabOrderPathwayView.findViewById<ShapeView>(R.id.view_label).shapeDrawableBuilder.setSolidColor(
                if (type == 1) {
                    0x66F23041
                } else {
                    if (DateUtils.daysDiff(
                            Date(),
                            Date(timestamp ?: -1L)
                        ) == 0
                    ) 0x662DB286 else 0x663377FF
                }
            ).intoBackground()
        }
        // Cold transport orders show the business label layout instead, and their pickup block
        // always sits 8dp below it.
        if (OrderStatus.isColdTransportOrder(detailData?.businessType)) {
            findViewById<CommonOrderLabelLayout>(R.id.layout_business_label).setVisible(true)
            findViewById<CommonOrderLabelLayout>(R.id.layout_business_label).setLabelVisible(
                View.INVISIBLE,
                "left"
            )
            // The label text and the same colour rule are copied into the business layout's own
            // label view, which stays INVISIBLE rather than GONE when the label is empty.
            with(findViewById<CommonOrderLabelLayout>(R.id.layout_business_label).getTvLabelView()) {
                visibility = if (label.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                text = label
                shapeDrawableBuilder.setSolidColor(
                    if (type == 1) {
                        0xFFF23041.toInt()
                    } else {
                        if (DateUtils.daysDiff(
                                Date(),
                                Date(timestamp ?: -1L)
                            ) == 0
                        ) 0xFF2DB286.toInt() else 0xFF3377FF.toInt()
                    }
                ).intoBackground()
            }
            with(findViewById<ConstraintLayout>(R.id.ctl_pickup_time)) {
                (layoutParams as ViewGroup.MarginLayoutParams).run {
                    topMargin = DensityUtil.dp2px(8f)
                    // Assigning layoutParams back to the view makes it pick up the changed margin.
                    layoutParams = this
                }
            }
        } else {
            findViewById<CommonOrderLabelLayout>(R.id.layout_business_label).setVisible(false)
            with(findViewById<ConstraintLayout>(R.id.ctl_pickup_time)) {
                (layoutParams as ViewGroup.MarginLayoutParams).run {
                    // Without a label the pickup block gets 16dp of top space, and with one it
                    // gets 8dp.
                    topMargin = if (label.isNullOrEmpty()) {
                        DensityUtil.dp2px(16f)
                    } else {
                        DensityUtil.dp2px(8f)
                    }
                    layoutParams = this
                }
            }
        }

    }


    fun setUseTime(useTime: String?, detailData: GrabOrderInfoResponse?) {
        // A null endUseTimeStamp becomes -1L, which selects the single-time branch below. Any
        // other value shows a start~end range.
        val endUseTimestamp = detailData?.endUseTimeStamp ?: -1L
        if (endUseTimestamp != -1L) {
            val startMap =
                DateUtils.timestampToDateStrDay(detailData?.useTimestamp ?: -1L)
            val endMap =
                DateUtils.timestampToDateStrDay(endUseTimestamp)

            // The result reads as a 14sp caption, then the start "day" in bold 18sp, then
            // "startDate~endDate" on the next line.
            SpanStrUtil.create(context)
                .append("取货时间").setTextSize(14)
                .append("\n")
                .append(startMap["day"] ?: "未知").setTextSize(18).setTextStyle(Typeface.BOLD)
                .append("\n")
                .append(startMap["date"] ?: "未知").setTextSize(18).setTextStyle(Typeface.BOLD)
                .append("~").setTextSize(18).setTextStyle(Typeface.BOLD)
                .append(endMap["date"] ?: "未知").setTextSize(18).setTextStyle(Typeface.BOLD)
                .into(findViewById<AppCompatTextView>(R.id.tv_pickup_time))
        } else {
            // Here the caller's preformatted useTime string is shown as it is under the caption.
            SpanStrUtil.create(context)
                .append("取货时间").setTextSize(14)
                .append("\n")
                .append(useTime).setTextSize(18).setTextStyle(Typeface.BOLD)
                .into(findViewById<AppCompatTextView>(R.id.tv_pickup_time))
        }

    }

    fun setDistanceFromTakeGoods(distance: Int?) {
        // A null pickup distance is passed on as -1, unlike setTotalDistance, which uses 0.
        val distanceCopy: Int = distance ?: -1
        // The number comes from meterToStr and is bold, and the unit comes from unit(). Both use
        // the same metre value and are separated by a space.
        SpanStrUtil.create(context)
            .append(meterToStr(distanceCopy)).setTextSize(18).setTextStyle(Typeface.BOLD)
            .append(" ")
            .append(unit(distanceCopy)).setTextSize(18)
            .into(findViewById<AppCompatTextView>(R.id.tv_pickup_distance))
    }

    fun setTotalDistance(distance: Int?) {
        // A null total distance is formatted as 0 metres.
        val distanceCopy: Int = distance ?: 0
        SpanStrUtil.create(context)
            .append(meterToStr(distanceCopy)).setTextSize(18).setTextStyle(Typeface.BOLD)
            .append(" ")
            .append(unit(distanceCopy)).setTextSize(18)
            .into(findViewById<AppCompatTextView>(R.id.tv_full_distance))

    }

    /**
     * Returns the address list view so its adapter and data can be set from outside this class.
     */
    fun getHllRecyclerView(): HllRecyclerView {
        return findViewById(R.id.address_recycle_view)
    }
}
