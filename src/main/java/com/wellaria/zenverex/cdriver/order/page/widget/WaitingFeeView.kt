package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.extension.doOnClick
import com.wellaria.driver.common.extension.getStringKt
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.driver.common.utils.SpanStrUtil
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.common.chain.DialogChain
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.utils.Converter
import com.wellaria.zenverex.cdriver.order.checkIfForwardUnLoadPoint
import com.wellaria.zenverex.cdriver.order.checkIfReachUseTime
import com.wellaria.zenverex.cdriver.order.checkIfUnLoading
import com.wellaria.zenverex.cdriver.order.getCurrentPointInfo
import com.wellaria.zenverex.cdriver.order.getFreeWaitingTime
import com.wellaria.zenverex.cdriver.order.sendImMessageToUser
import com.wellaria.zenverex.cdriver.order.showWaitingTimeDetailDialog
import com.wellaria.zenverex.cdriver.order.showWhatIsWaitingFeeDialog
import com.wellaria.zenverex.cdriver.order.entity.data.NodeStatus
import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.data.WaitingFeeConfig
import com.wellaria.zenverex.cdriver.order.entity.response.CurrentWaitingFeeResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.WaitingFeeDetailResponse
import com.wellaria.zenverex.cdriver.order.page.dialog.StartWaitingFeeDialog
import com.wellaria.zenverex.cdriver.order.page.dialog.WhatIsWaitingFeeDialog
import android.widget.TextView

class WaitingFeeView : ConstraintLayout {
    /**
     * Each of these getters calls findViewById on every access, so nothing is cached. They resolve
     * only after the layout is inflated, which the two-argument constructor does.
     */
    private val tv_what_is_waiting_fee get() = findViewById<TextView>(R.id.tv_what_is_waiting_fee)
    private val tv_timing_status_desc get() = findViewById<TextView>(R.id.tv_timing_status_desc)
    private val tv_waiting_fee_timing_detail get() = findViewById<TextView>(R.id.tv_waiting_fee_timing_detail)
    private val btn_start_timing get() = findViewById<TextView>(R.id.btn_start_timing)
    private val tv_timing_status_title get() = findViewById<TextView>(R.id.tv_timing_status_title)
    private val tv_exceed_time get() = findViewById<TextView>(R.id.tv_exceed_time)
    private val tv_waiting_fee get() = findViewById<TextView>(R.id.tv_waiting_fee)
    private val tv_timing_status get() = findViewById<TextView>(R.id.tv_timing_status)

    /**
     * These fields are only assigned through the public setters and are read later by the render
     * helpers. All can be null, and every read falls back to 0 or false.
     */
    private var orderDetailInfo: OrderDetailInfoResponse? = null
    private var orderData: PointData? = null
    /**
     * This flag comes from checkIfReachUseTime. When the node has not started, it chooses the
     * title text in handleUseTime and enables the start button in
     * setNodeStatusAndTimingButtonStatus.
     */
    private var notStartWaiting = false
    private var inTransit = false
    private var waitingFeeConfig: WaitingFeeConfig? = null
    private var currentWaitingFee: CurrentWaitingFeeResponse? = null
    private var waitingFeeDetail: WaitingFeeDetailResponse? = null

    /**
     * It is built at most once per view, and the null check in setCurrentWaitingFeeDetail relies
     * on it staying set after the first build.
     */
    @Volatile
    var dialogChain: DialogChain? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.order_layout_waiting_fee, this)
    }

    /**
     * The point info and both flags are derived here once. If the order changes, this must be
     * called again before the next render.
     */
    fun setOrderDetailInfo(orderDetailInfo: OrderDetailInfoResponse?) {
        this.orderDetailInfo = orderDetailInfo
        this.orderData = orderDetailInfo.getCurrentPointInfo()

        this.notStartWaiting = orderDetailInfo.checkIfReachUseTime()

        inTransit = orderDetailInfo.checkIfForwardUnLoadPoint()
    }

    fun setWaitingFeeDetail(waitingFeeDetail: WaitingFeeDetailResponse?) {
        this.waitingFeeDetail = waitingFeeDetail
    }

    fun setWaitingFeeConfigData(waitingFeeConfig: WaitingFeeConfig?) {
        this.waitingFeeConfig = waitingFeeConfig
        // Setting flags replaces all the paint flags with just the underline. Anti-aliasing is
        // re-enabled on the next line so the text does not render jagged.
        tv_what_is_waiting_fee.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_what_is_waiting_fee.paint.isAntiAlias = true

        val freeWaitTime =
            Converter.getInstance().fenToYuan(waitingFeeConfig?.unitTimePrice ?: 0)
        // The config values are divided by 60 using integer division. For example, freeWaitTime
        // 600 shows 10 and 90 shows 1, while a missing config shows 0.
        val freeTime = waitingFeeConfig?.freeWaitTime?.div(60) ?: 0
        val valuationTime = waitingFeeConfig?.valuationUnitTime?.div(60) ?: 0
        tv_timing_status_desc.text = "全程免费等候${freeTime}分钟，" + "每超时${valuationTime}分钟${freeWaitTime}元"
    }

    fun setWhatIsWaitingFeeListener() {
        tv_what_is_waiting_fee.doOnClick(1000) {
            (context as FragmentActivity?)?.showWhatIsWaitingFeeDialog(
                orderDetailInfo,
                waitingFeeConfig
            )
        }
    }

    fun setWaitingFeeTimingDetailListener() {
        tv_waiting_fee_timing_detail.doOnClick(1000) {
            (context as FragmentActivity?)?.showWaitingTimeDetailDialog(
                waitingFeeDetail,
                waitingFeeConfig
            )
        }
    }

    fun setStartTimingListener(listener: (nodeStatus: Int?) -> Unit) {
        // nodeStatus is read when the click happens, not when the listener is set. The callback
        // therefore sees whatever the latest setCurrentWaitingFeeDetail stored, or null before
        // that.
        btn_start_timing.doOnClick(1000) { listener(currentWaitingFee?.nodeStatus) }
    }

    fun setCurrentWaitingFeeDetail(currentWaitingFee: CurrentWaitingFeeResponse?) {
        this.currentWaitingFee = currentWaitingFee

        // Each render step reads the field assigned just above. The two notice helpers run before
        // the button update, and each is guarded by its own stored flag.
        loadWaitingFee()
        showForwardUnLoadingDialog()
        showArrivalUnLoadingDialog()
        shownWaitingFeeDetailEnter()
        setNodeStatusAndTimingButtonStatus()

        // The chain is created only on the first call that has a non-null activity. Later calls do
        // not rebuild it, so its three interceptors keep the order, config and current-fee values
        // captured at that moment.
        if (dialogChain == null) {
            val activity: FragmentActivity? = context as FragmentActivity?

            if (activity != null) {
                // The value 3 matches the number of interceptors added below. They are queued in
                // this order: the what-is dialog, the start dialog, then the popup anchored to the
                // start button.
                dialogChain = DialogChain.create(3)
                    .setActivity(activity)
                    .addInterceptor(WhatIsWaitingFeeDialog().apply {
                        hostActivity = activity
                        orderDetail = orderDetailInfo
                        waitingFeeConfig = this@WaitingFeeView.waitingFeeConfig
                    })
                    .addInterceptor(StartWaitingFeeDialog().apply {
                        setActivity(activity)
                        this.currentWaitingFee = currentWaitingFee
                        orderDetail = orderDetailInfo
                        waitingFeeConfig = this@WaitingFeeView.waitingFeeConfig
                    })
                    .addInterceptor(
                        WaitingFeePopup(
                            activity,
                            btn_start_timing,
                            orderDetailInfo,
                            currentWaitingFee
                        )
                    )
                    .build()
                dialogChain?.process()
            }
        }
    }

    /**
     * A node status above 0 means timing has begun. Remaining time is the free allowance minus the
     * time already waited. For example, 600 − 700 = −100 goes to the overtime branch, while 600 −
     * 600 = 0 still shows the free countdown with 0 left.
     */
    private fun loadWaitingFee() {
        val freeWaitingTime = waitingFeeConfig?.freeWaitTime ?: 0
        val waitingFee = currentWaitingFee?.waitingFee ?: 0
        val exceedTime = (currentWaitingFee?.exceedTime) ?: 0
        val waitingTime = currentWaitingFee?.waitingTime ?: 0
        val remainingTime = freeWaitingTime - waitingTime

        if ((currentWaitingFee?.nodeStatus ?: 0) > 0) {
            if (remainingTime < 0) {
                // The title is cleared in the overtime branch so the free-time countdown does not
                // remain beside the overtime and fee views.
                tv_timing_status_title.text = ""

                updateExceedTime(exceedTime)
                updateWaitingFee(waitingFee)
            } else {
                updateFreeWaitingTime(remainingTime)
            }
        } else {
            // A status of 0 or a missing status means timing has not started, so the title shows
            // either the not-started text or the customer's use time.
            handleUseTime()
        }
    }

    fun updateExceedTime(exceedTime: Int) {
        // The view is hidden when exceedTime is 0 or negative, but its text is still rebuilt.
        tv_exceed_time?.setVisible(exceedTime > 0)

        SpanStrUtil.create(context)
            .append("超时 ")
            .append(exceedTime.getFreeWaitingTime())
            .setTextColor(R.color.hll_common_3377FF)
            .setTextStyle(Typeface.BOLD)
            .setTextSize(14)
            .into(tv_exceed_time)
    }

    private fun updateWaitingFee(waitingFee: Int) {
        // The cap counts as reached only when cappedPrice is at least 1 and no more than
        // waitingFee. For example, a cap of 500 with a fee of 600 shows the cap, a fee of 400
        // shows the fee, and a cap of 0 never counts as reached.
        val endPay = (waitingFeeConfig?.cappedPrice ?: 0) in 1..waitingFee
        val waitingFeeText = Converter.getInstance().fenToYuan(waitingFee)
        val capWaitingFeeText = Converter.getInstance().fenToYuan((waitingFeeConfig?.cappedPrice ?: 0))

        // A fee of 0 hides the view, even when the cap would otherwise be shown.
        tv_waiting_fee?.setVisible(waitingFee > 0)

        SpanStrUtil.create(context)
            .append(if (endPay) " 已达上限 " else " 等候费 ")
            .append(if (endPay) "${capWaitingFeeText}元" else "${waitingFeeText}元")
            .setTextColor(R.color.hll_common_3377FF)
            .setTextStyle(Typeface.BOLD)
            .setTextSize(14)
            .into(tv_waiting_fee)

    }

    fun updateFreeWaitingTime(remainingTime: Int) {
        // 隐藏超时时长和等候费
        hiddenWaitingExceedTime()

        SpanStrUtil.create(context)
            .append("免费等候时长还剩 ")
            .append(remainingTime.getFreeWaitingTime())
            .setTextColor(R.color.hll_common_3377FF)
            .setTextStyle(Typeface.BOLD)
            .setTextSize(14)
            .into(tv_timing_status_title)

    }

    private fun handleUseTime() {
        // 隐藏超时时长和等候费
        hiddenWaitingExceedTime()

        // The two patterns "HH:mm" and "yyyy-MM-dd HH:mm:ss" are handed to DateUtils together with
        // the order's useTime. The result is used only in the else branch below.
        val useTime =
            DateUtils.timestampToStringTime("HH:mm", "yyyy-MM-dd HH:mm:ss", orderDetailInfo?.useTime)

        if (notStartWaiting) {
            tv_timing_status_title.text = context?.getStringKt(R.string.order_no_start_waiting_fee)
        } else {
            SpanStrUtil.create(context)
                .append("未到客户用车时间 ")
                .append(useTime)
                .setTextColor(R.color.hll_common_3377FF)
                .setTextStyle(Typeface.BOLD)
                .setTextSize(14)
                .into(tv_timing_status_title)
        }
    }

    private fun hiddenWaitingExceedTime() {
        tv_exceed_time?.setVisible(false)
        tv_waiting_fee?.setVisible(false)
    }

    /**
     * 运输中且已计时，仅提示一次已暂停等候费计时并通知用户
     */
    private fun showForwardUnLoadingDialog() {
        // This notice only applies while inTransit is true and timing has already started (status
        // above 0).
        if (inTransit) {
            val nodeStatus = currentWaitingFee?.nodeStatus ?: 0
            val isWaitingFeeStarted = nodeStatus > 0
            if (isWaitingFeeStarted) {
                // The key includes the current point number, so each point gets its own one-time
                // flag. When orderData is null, the key ends with "null" and is shared by every
                // such case.
                val haveShown =
                    KvEngine.withDefault()
                        .getBoolean("_key_have_shown_forward_un_loading_${orderData?.pointNo}")
                if (!haveShown) {
                    // The flag is written before the toast and the IM message, so a second render
                    // for the same point skips both.
                    KvEngine.withDefault()
                        .putBoolean("_key_have_shown_forward_un_loading_${orderData?.pointNo}", true)
                    ToastUtils.show("运输中，已暂停等候费计时")
                    orderDetailInfo.sendImMessageToUser(NodeStatus.PAUSED.status)
                }
            }
        }
    }

    /**
     * 到达卸货地且已计时，仅提示一次已开始等候费计时并通知用户
     */
    private fun showArrivalUnLoadingDialog() {
        // This mirrors the in-transit notice for the unloading-arrival state. It uses a separate
        // key prefix and sends TIMING instead of PAUSED.
        if (orderDetailInfo.checkIfUnLoading()) {
            val nodeStatus = currentWaitingFee?.nodeStatus ?: 0

            if (nodeStatus > 0) {
                val haveShown =
                    KvEngine.withDefault()
                        .getBoolean("_key_have_shown_arrival_un_loading_${orderData?.pointNo}")
                if (!haveShown) {
                    KvEngine.withDefault()
                        .putBoolean("_key_have_shown_arrival_un_loading_${orderData?.pointNo}", true)
                    ToastUtils.show("到达卸货地，已开始等候费计时")
                    orderDetailInfo.sendImMessageToUser(NodeStatus.TIMING.status)
                }
            }
        }
    }

    /**
     * 节点已开始计时后展示等候费详情入口
     */
    private fun shownWaitingFeeDetailEnter() {
        // 等候费详情
        tv_waiting_fee_timing_detail.setVisible(currentWaitingFee?.nodeStatus?.let { it > 0 } == true)
    }

    /**
     * 当前节点状态和等候费状态按钮
     */
    private fun setNodeStatusAndTimingButtonStatus() {
        // The status is compared against the NodeStatus values. Anything that is not TIMING,
        // PAUSED or END, including null, falls into the not-timed branch.
        val nodeStatus = currentWaitingFee?.nodeStatus

        if (nodeStatus == NodeStatus.TIMING.status) {
            // While in transit the button is always disabled, whatever the node status. Only its
            // label differs between the start and continue wording.
            if (inTransit) {
                setNodeStatus("运输中不计时")
                setTimingButtonStatus(currentVal = false, str = "开始计时")
            } else {
                setNodeStatus("计时中")
                setTimingButtonStatus(currentVal = true, str = "暂停计时")
            }
        } else if (nodeStatus == NodeStatus.PAUSED.status) {
            if (inTransit) {
                setNodeStatus("运输中不计时")
                setTimingButtonStatus(currentVal = false, str = "继续计时")
            } else {
                setNodeStatus("已暂停")
                setTimingButtonStatus(currentVal = true, str = "继续计时")
            }
        } else if (nodeStatus == NodeStatus.END.status) {
            // When not in transit, this branch changes neither the status label nor the button, so
            // they keep whatever an earlier render set.
            if (inTransit) {
                setNodeStatus("运输中不计时")
                setTimingButtonStatus(currentVal = false, str = "开始计时")
            }

        } else {
            // 未计费
            if (inTransit) {
                setNodeStatus("运输中不计时")
                setTimingButtonStatus(currentVal = false, str = "开始计时")
            } else {
                setNodeStatus("未计时")
                // In the not-timed and not-in-transit case, the button is enabled only when
                // notStartWaiting is true.
                setTimingButtonStatus(currentVal = notStartWaiting, str = "开始计时")
            }
        }
    }

    private fun setNodeStatus(str: String?) {
        tv_timing_status.text = str ?: ""
    }

    private fun setTimingButtonStatus(currentVal: Boolean?, str: String?) {
        // Selected and enabled are always set together. A null or false value turns both off, so
        // the look and the clickability cannot drift apart.
        btn_start_timing.isSelected = currentVal == true
        btn_start_timing.isEnabled = currentVal == true
        btn_start_timing.text = str
    }

    companion object
}
