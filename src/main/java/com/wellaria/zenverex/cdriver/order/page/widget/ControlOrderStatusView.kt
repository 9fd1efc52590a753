/*
 * A status card for a control-type order's detail page that fills itself from an
 * OrderDetailInfoResponse and switches which sections are visible as the order moves through its
 * stages. Callers pass data with setData, wire the clock and navigation callbacks, and then call
 * one stage method. Each stage method sets the visibility of the sign-address, delivering and tip
 * sections and then calls shownSplitLine. Views that a stage method leaves untouched keep whatever
 * state an earlier call gave them, so the result depends on the order of calls.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.extension.getStringKt
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.widget.recyclerview.HllRecyclerView
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator
import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.setupControlOrderPointFlowRecycleView
import me.drakeet.multitype.MultiTypeAdapter

class ControlOrderStatusView : ConstraintLayout {

    /**
     * Created once in initView and reused by every setData call to drive the point-flow list.
     */
    private var adapter: MultiTypeAdapter? = null

    constructor(context: Context) : super(context) {
    }

    /**
     * The findViewById lookups in every other method rely on the layout inflated here and on the
     * adapter made in initView.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.order_layout_control_order_status, this)
        initView()
    }

    fun initView() {
        adapter = MultiTypeAdapter()
    }

    /**
     * Only the click is forwarded; whether the clock card is visible is decided by the stage
     * methods.
     */
    fun setClockListener(listener: () -> Unit) {
        findViewById<CardView>(R.id.view_clock).setOnClickListener {
            listener.invoke()
        }
    }

    fun setNavigateListener(listener: () -> Unit) {
        findViewById<CardView>(R.id.view_navigation).setOnClickListener {
            listener.invoke()
        }
    }

    /**
     * Safe to call with null: the clock count falls back to 0, the address to "无" and the point
     * flows to an empty list. Only the first entry of points is read.
     */
    fun setData(response: OrderDetailInfoResponse?) {
        // This count drives both the record label and the visibility of three detail views. A
        // count of 3 gives "3条" in the label; a count of 0 gives "暂无" and hides the detail text,
        // arrow and button.
        var checkedClockCount = response?.loadGoodsNum ?: 0
        val pointFlows = response?.points?.get(0)?.pointFlowList ?: ArrayList()
        val recyclerView = findViewById<HllRecyclerView>(R.id.point_flow_recycle_view)

        findViewById<TextView>(R.id.tv_clock_record).text =
                "打卡记录 ${if (checkedClockCount > 0) "${checkedClockCount}条" else "暂无"}"
        findViewById<TextView>(R.id.tv_checked_clock_details).setVisible(checkedClockCount > 0)
        findViewById<ImageView>(R.id.iv_checked_clock_details).setVisible(checkedClockCount > 0)
        findViewById<View>(R.id.btn_check_clock_detail).setVisible(checkedClockCount > 0)
        findViewById<TextView>(R.id.tv_sign_address).text = response?.points?.get(0)?.pointName ?: "无"
        // useTime is parsed with the second pattern and reformatted with the first, and the
        // sign-in suffix is appended.
        findViewById<TextView>(R.id.tv_sign_date).text =
                DateUtils.timestampToStringTime("MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss", response?.useTime)
                        .plus("前签到")
        // Passes a span of 1000 × 60 × 60 = 3,600,000 ms, which is one hour, measured from
        // useTime. The two ends are joined with "～": the first end uses the month-day pattern and
        // the second only hours and minutes.
        findViewById<TextView>(R.id.tv_sign_time_range).text =
                "请在${DateUtils
                        .timestampToStringTimeRange(
                                "M月dd日HH:mm",
                                "HH:mm",
                                "yyyy-MM-dd HH:mm:ss",
                                response?.useTime,
                                1000L * 60 * 60,
                                "～")}间完成签到、请勿超时"

        // The list is hidden when the first point has no flows, but it is still bound below.
        recyclerView?.setVisible(pointFlows.isNotEmpty())
        recyclerView?.setupControlOrderPointFlowRecycleView(
                context = context, adapter = adapter, datas = pointFlows
        ) {
            // The tapped flow item is serialized to JSON and handed on together with the order's
            // useTime.
            val json = GsonUtils.toJson(it)
            BillDetailNavigator.goodsRecord(2, json, response?.useTime)
        }

        // The listener is set whatever the count, but the button is only visible when the count is
        // above 0. It opens a web page built from freightNo.
        findViewById<View>(R.id.btn_check_clock_detail).setOnClickListener {
            val url = ApiRoute.getInstance().getClockRecordUrl(response?.freightNo)
            CommonNavigation.launchCommonWebActivity(url, "打卡记录")
        }
    }

    /**
     * Changes the main icon to the ready image and shows the sign tip. The clock card and clock
     * tip keep their earlier visibility.
     */
    fun onControlOrderWaitingStart() {
        findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.order_ic_detail_path_ready)
        findViewById<ConstraintLayout>(R.id.layout_sign_address_info).setVisible(true)
        findViewById<ConstraintLayout>(R.id.layout_delivering).setVisible(false)
        findViewById<CardView>(R.id.view_sign_tip).setVisible(true)
        shownSplitLine()
    }

    /**
     * A null operator, or any value not listed below, falls through to the empty else branch and
     * leaves the view unchanged.
     */
    fun onControlOrderUnderWay(operator: ControlOperator?) {
        when (operator) {
            ControlOperator.SIGN_IN_SITE -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.order_ic_detail_path_proceed)
                findViewById<ConstraintLayout>(R.id.layout_sign_address_info).setVisible(true)
                findViewById<ConstraintLayout>(R.id.layout_delivering).setVisible(false)
                findViewById<CardView>(R.id.view_sign_tip).setVisible(true)
                shownSplitLine()
            }

            // Same as SIGN_IN_SITE except that the sign tip is hidden.
            ControlOperator.START_DELIVERY -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.order_ic_detail_path_proceed)
                findViewById<ConstraintLayout>(R.id.layout_sign_address_info).setVisible(true)
                findViewById<ConstraintLayout>(R.id.layout_delivering).setVisible(false)
                findViewById<CardView>(R.id.view_sign_tip).setVisible(false)
                shownSplitLine()
            }

            // The only branch that shows the delivering section. It also shows the clock card and
            // its tip, and it sets the delivery label from a string resource.
            ControlOperator.TO_FINISH -> {
                findViewById<TextView>(R.id.tv_delivery_status).text = context.getStringKt(R.string.order_delivering)
                findViewById<ImageView>(R.id.iv_delivery_icon).setImageResource(R.mipmap.order_ic_detail_path_proceed)
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.order_ic_detail_path_finished)
                findViewById<ConstraintLayout>(R.id.layout_sign_address_info).setVisible(true)
                findViewById<ConstraintLayout>(R.id.layout_delivering).setVisible(true)
                findViewById<CardView>(R.id.view_clock_tip).setVisible(true)
                findViewById<CardView>(R.id.view_sign_tip).setVisible(false)
                findViewById<CardView>(R.id.view_clock).setVisible(true)

                shownSplitLine()
            }

            else -> {}
        }
    }

    /**
     * Marks delivery as done and hides the clock card and both tips. The main icon is not changed.
     */
    fun onControlOrderFinished() {
        findViewById<ImageView>(R.id.iv_delivery_icon)
            .setImageResource(R.mipmap.order_ic_detail_path_finished)
        findViewById<TextView>(R.id.tv_delivery_status).text = "送货完成"
        findViewById<ConstraintLayout>(R.id.layout_sign_address_info).setVisible(true)
        findViewById<ConstraintLayout>(R.id.layout_delivering).setVisible(true)
        findViewById<CardView>(R.id.view_clock_tip).setVisible(false)
        findViewById<CardView>(R.id.view_sign_tip).setVisible(false)
        findViewById<CardView>(R.id.view_clock).setVisible(false)
        shownSplitLine()
    }

    /**
     * Leaves the icons and the delivery text as they are; it only hides the delivering section,
     * the clock card and the tips.
     */
    fun onControlOrderCanceled() {
        findViewById<ConstraintLayout>(R.id.layout_sign_address_info).setVisible(true)
        findViewById<ConstraintLayout>(R.id.layout_delivering).setVisible(false)
        findViewById<CardView>(R.id.view_clock_tip).setVisible(false)
        findViewById<CardView>(R.id.view_sign_tip).setVisible(false)
        findViewById<CardView>(R.id.view_clock).setVisible(false)
        shownSplitLine()
    }

    /**
     * Matches the TO_FINISH layout but does not change the delivery status text or the delivery
     * icon.
     */
    fun shownClockButton() {
        findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.order_ic_detail_path_finished)
        findViewById<ConstraintLayout>(R.id.layout_sign_address_info).setVisible(true)
        findViewById<ConstraintLayout>(R.id.layout_delivering).setVisible(true)
        findViewById<CardView>(R.id.view_clock_tip).setVisible(true)
        findViewById<CardView>(R.id.view_sign_tip).setVisible(false)
        findViewById<CardView>(R.id.view_clock).setVisible(true)
        shownSplitLine()
    }

    /**
     * Both divider lines copy the current visibility of layout_delivering, so this must run after
     * that section's visibility has been set.
     */
    private fun shownSplitLine() {
        findViewById<View>(R.id.line_sign_address_info)
            .setVisible(findViewById<ConstraintLayout>(R.id.layout_delivering).visibility == View.VISIBLE)
        findViewById<View>(R.id.line_delivering)
            .setVisible(findViewById<ConstraintLayout>(R.id.layout_delivering).visibility == View.VISIBLE)
    }
}
