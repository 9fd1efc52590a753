/*
 * Drives the driver's view of an order detail overlay. It inflates a fixed set of sub-views from
 * view stubs, and the base page then calls its status hooks, which toggle those sub-views, fill in
 * fees and status text, and record a status label in a shared track object. Click handlers either
 * forward to the public listener lambdas, which the host assigns, or open bill, record and web
 * pages directly. contentView must run before loadOrderInfo, because the point list reads
 * contentView.context, and loadOrderInfo stores the order that the fee handlers, updateRecord,
 * finished and trackOrderDetails read later. Tracking always sends the one shared OrderTrack
 * instance, so each event carries whatever fields earlier calls left in it.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Space
import com.wellaria.driver.common.extension.inflate
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.monitor.DoOrderMonitor
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.driver.common.widget.recyclerview.HllRecyclerView
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.common.utils.BigDecimalUtils
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.RecordClickClockDetail
import com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail
import com.wellaria.zenverex.cdriver.order.RecordClickUnLoadDetail
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator
import com.wellaria.zenverex.cdriver.order.utils.Converter
import com.wellaria.zenverex.cdriver.order.entity.data.BillStatus
import com.wellaria.zenverex.cdriver.order.entity.data.NodeStatus
import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.data.PointType
import com.wellaria.zenverex.cdriver.order.entity.data.WaitingFeeConfig
import com.wellaria.zenverex.cdriver.order.entity.response.CurrentWaitingFeeResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.WaitingFeeDetailResponse
import com.wellaria.zenverex.cdriver.order.getOrderRoleType
import com.wellaria.zenverex.cdriver.order.getRegionFreightType
import com.wellaria.zenverex.cdriver.order.isLoading
import com.wellaria.zenverex.cdriver.order.page.container.base.OrderDetailOverlayPage
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrack
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wellaria.zenverex.cdriver.order.page.widget.CallNavigationView
import com.wellaria.zenverex.cdriver.order.page.widget.DialAndMessageView
import com.wellaria.zenverex.cdriver.order.page.widget.OrderClockInOrRecordView
import com.wellaria.zenverex.cdriver.order.page.widget.OrderDescriptionView
import com.wellaria.zenverex.cdriver.order.page.widget.OrderFeeView
import com.wellaria.zenverex.cdriver.order.page.widget.OrderPointListView
import com.wellaria.zenverex.cdriver.order.page.widget.OrderStatusView
import com.wellaria.zenverex.cdriver.order.page.widget.TopTipsView
import com.wellaria.zenverex.cdriver.order.page.widget.WaitingFeeView
import com.wellaria.zenverex.cdriver.order.setupPointRecycleView
import me.drakeet.multitype.MultiTypeAdapter

class DriverOrderDetailOverlayView : OrderDetailOverlayPage() {

    /**
     * Each sub-view stays null when its stub id is absent from the inflated layout, so every use
     * goes through a safe call and does nothing in that case.
     */
    private var clockInOrRecordView: OrderClockInOrRecordView? = null
    private var orderDescriptionView: OrderDescriptionView? = null
    private var dialAndMessageView: DialAndMessageView? = null
    private var callNavigationView: CallNavigationView? = null
    private var orderPointListView: OrderPointListView? = null
    private var addressRecyclerView: HllRecyclerView? = null
    private var orderFeeView: OrderFeeView? = null
    private var orderCostFeeView: OrderFeeView? = null
    private var orderStatusView: OrderStatusView? = null
    private var waitingFeeView: WaitingFeeView? = null
    private var topTipsView: TopTipsView? = null

    /**
     * Set only by loadOrderInfo with a non-null response; until then the fee click handlers return
     * early and tracking passes a null business type.
     */
    private var orderDetailInfo: OrderDetailInfoResponse? = null

    /**
     * Replaced by a new adapter each time loadOrderInfo runs with a non-null points list.
     */
    private var adapter: MultiTypeAdapter? = null

    override fun zIndex(): Int = 100

    /**
     * The host assigns these lambdas; each defaults to a no-op, so a click before assignment does
     * nothing.
     */
    var clickCallListener: () -> Unit = {}

    var clickSendListener: () -> Unit = {}

    var clickNavigationListener: () -> Unit = {}

    var clickCompleteOrderListener: () -> Unit = {}

    var clickRecordOrClockListener: () -> Unit = {}

    /**
     * Receives the node status to switch to, computed in onLoadWaitingFeeConfig, not the status
     * the card reported.
     */
    var clickTimingListener: (Int?) -> Unit = {}

    /**
     * The point list gets wrapper lambdas that read these properties when invoked, so reassigning
     * them after the order loads still takes effect.
     */
    var showModifyUseCarTime: () -> Unit = {}

    var clickModifyUseCarTime: () -> Unit = {}

    /**
     * Defaults to true until isOwnOrder runs; it feeds the track page name and is passed to the
     * goods and clock record pages.
     */
    private var ownOrder = true

    /**
     * One mutable record shared by all tracking; status hooks overwrite orderStatus and
     * trackOrderDetails overwrites the event fields before each send.
     */
    private var trackData: OrderTrack = OrderTrack()

    /**
     * Stores the inflated layout in the inherited contentView before wiring, because initView and
     * the later hooks read it from there.
     */
    override fun contentView(context: Context, parent: ViewGroup): View {
        contentView = context.inflate(R.layout.order_layout_order_detail, parent)
        initView(contentView)
        return contentView
    }

    private fun initView(view: View) {
        // 已有的视图不再重复展开 ViewStub
        val topTipsStub: ViewStub? = view.findViewById(R.id.top_tips_view_stub)
        // The elvis keeps an already assigned view, so a repeat call does not inflate again; a
        // ViewStub inflates only once and leaves the hierarchy afterwards, so findViewById would
        // return null for it anyway.
        topTipsView = topTipsView ?: topTipsStub?.inflate() as TopTipsView?
        val dialAndMessageStub: ViewStub? = view.findViewById(R.id.dial_and_send_message_view_stub)
        dialAndMessageView = dialAndMessageView ?: dialAndMessageStub?.inflate() as DialAndMessageView?
        val orderDescriptionStub: ViewStub? = view.findViewById(R.id.order_description_view_stub)
        orderDescriptionView = orderDescriptionView ?: orderDescriptionStub?.inflate() as OrderDescriptionView?
        val clockOrRecordStub: ViewStub? = view.findViewById(R.id.clock_or_record_view_stub)
        clockInOrRecordView = clockInOrRecordView ?: clockOrRecordStub?.inflate() as OrderClockInOrRecordView?
        val callNavigationStub: ViewStub? = view.findViewById(R.id.call_navigation_view_stub)
        callNavigationView = callNavigationView ?: callNavigationStub?.inflate() as CallNavigationView?
        val orderStatusStub: ViewStub? = view.findViewById(R.id.top_order_status_view_stub)
        orderStatusView = orderStatusView ?: orderStatusStub?.inflate() as OrderStatusView?
        val pointsAddressStub: ViewStub? = view.findViewById(R.id.points_address_view_stub)
        orderPointListView = orderPointListView ?: pointsAddressStub?.inflate() as OrderPointListView?
        val waitingFeeStub: ViewStub? = view.findViewById(R.id.waiting_fee_view_stub)
        waitingFeeView = waitingFeeView ?: waitingFeeStub?.inflate() as WaitingFeeView?
        val orderFeeStub: ViewStub? = view.findViewById(R.id.order_fee_view_stub)
        orderFeeView = orderFeeView ?: orderFeeStub?.inflate() as OrderFeeView?
        val orderCostFeeStub: ViewStub? = view.findViewById(R.id.order_cost_fee_view_stub)
        orderCostFeeView = orderCostFeeView ?: orderCostFeeStub?.inflate() as OrderFeeView?

        callNavigationView?.showViewByRole("driver")
        // Starting state: the clock-in card, status card and cost fee card are hidden, and the
        // main fee card and spacer are shown; the status hooks change these later.
        clockInOrRecordView?.setVisible(false)
        orderStatusView?.setVisible(false)
        orderFeeView?.setVisible(true)
        // This lookup is not a safe call, so the layout has to contain a Space with this id.
        view.findViewById<Space>(R.id.space).setVisible(true)
        orderCostFeeView?.setVisible(false)

        callNavigationView?.setOnDriverNavigationListener {
            clickNavigationListener()
        }

        orderPointListView?.getOrderFinishButton()?.setOnClickListener {
            clickCompleteOrderListener()
        }

        clockInOrRecordView?.setOnOperatorListener {
            clickRecordOrClockListener()
        }

        // Confirm on the fee card logs a click whose module name ends with the bill status text,
        // then opens bill submission while the bill is pending submission and the bill detail page
        // in any other state.
        orderFeeView?.setOnOrderConfirmListener {
            // Ignores taps that arrive before loadOrderInfo has stored an order.
            if (orderDetailInfo == null) {
                return@setOnOrderConfirmListener
            }
            trackOrderDetails(
                "order_details_click",
                "费用-${orderDetailInfo?.billStatusDesc ?: ""}",
                null
            )
            if (orderDetailInfo?.billStatus == BillStatus.PENDING_SUBMIT.value) {
                BillDetailNavigator.openBillSubmit(orderDetailInfo?.freightNo ?: "")
            } else {
                BillDetailNavigator.openBillDetail(orderDetailInfo?.freightNo ?: "")
            }
        }

        // The confirmed action opens the fee detail web page built from the order's freight
        // number.
        orderFeeView?.setOnOrderConfirmedListener {
            if (orderDetailInfo == null) {
                return@setOnOrderConfirmedListener
            }
            val url = ApiRoute.getInstance().getFeeDetailUrl(orderDetailInfo?.freightNo)
            CommonNavigation.launchCommonWebActivity(url, "费用明细")
        }

        // Same handlers as the main fee card; the cost card becomes visible only in orderFinished,
        // when the amount is displayed.
        orderCostFeeView?.setOnOrderConfirmListener {
            if (orderDetailInfo == null) {
                return@setOnOrderConfirmListener
            }
            trackOrderDetails(
                "order_details_click",
                "费用-${orderDetailInfo?.billStatusDesc ?: ""}",
                null
            )
            if (orderDetailInfo?.billStatus == BillStatus.PENDING_SUBMIT.value) {
                BillDetailNavigator.openBillSubmit(orderDetailInfo?.freightNo ?: "")
            } else {
                BillDetailNavigator.openBillDetail(orderDetailInfo?.freightNo ?: "")
            }
        }

        orderCostFeeView?.setOnOrderConfirmedListener {
            if (orderDetailInfo == null) {
                return@setOnOrderConfirmedListener
            }
            val url = ApiRoute.getInstance().getFeeDetailUrl(orderDetailInfo?.freightNo)
            CommonNavigation.launchCommonWebActivity(url, "费用明细")
        }
    }

    /**
     * 显示立即调整时间提示
     */
    fun showModifyUseTimeTips(isShow: Boolean) {
        // Toggles the prompt on the top tips view; nothing happens if that stub was absent.
        topTipsView?.setTips(isShow)
    }

    override fun updateUnRead(index: Int) {
        super.updateUnRead(index)
        // Any positive count shows the new-message marker; zero or a negative count clears it.
        dialAndMessageView?.setNewUnReadMessage(index > 0)
    }

    override fun isOwnOrder(isOwnOrder: Boolean?, info: OrderDetailInfoResponse?) {
        super.isOwnOrder(isOwnOrder, info)
        // A null flag counts as not own and hides the whole content view; only true shows it.
        ownOrder = isOwnOrder ?: false
        contentView.setVisible(isOwnOrder == true)
    }

    /**
     * 加载订单信息
     */
    override fun loadOrderInfo(info: OrderDetailInfoResponse?) {
        // A null response is ignored entirely, leaving the earlier order, adapter and listeners in
        // place.
        info?.let {
            orderDetailInfo = it
            waitingFeeView?.setOrderDetailInfo(it)
            orderDescriptionView?.setOrderNumber(it.businessOrderNo?.toString())
            orderDescriptionView?.setGoodsCategoryDesc(it.goodsTypeName)
            orderDescriptionView?.setOrderRemarkDesc(it.customRemark, it.imgRemarks)
            orderDescriptionView?.setOtherNeedDesc(it.otherNeed)
            orderDescriptionView?.setCarTypeDesc(it.orderVehicleName, it.orderVehicleTag)
            orderDescriptionView?.setFollowerNum(it.followerNum)
            orderDescriptionView?.setOrderGoodsData(it.goodsDetail)
            // Rebuilds the use-time row, labels and point list from this response.
            configPointRecycleView(it)
            trackData.orderId = it.freightNo ?: ""
            // Uses ownOrder as it stands now, so isOwnOrder has to run first for the page name to
            // reflect it.
            trackData.pageName = ownOrder.getOrderRoleType()
            trackData.addressType = it.getRegionFreightType()

            // Both listeners are registered again with each loaded response, so the dial and
            // message view always holds the latest order.
            dialAndMessageView?.setOnSendMessageListener(it) {
                clickSendListener()
            }
            dialAndMessageView?.setOnDriverCallListener(it) {
                clickCallListener()
            }
        }
    }

    /**
     * 特别订单
     */
    override fun specificallyOrder(info: OrderDetailInfoResponse?) {
        // Only hides the finish button; other views keep their state.
        orderPointListView?.showOrderFinishButton(false)
    }

    // 待开始
    override fun orderWaitingStart(info: OrderDetailInfoResponse?) {
        trackData.orderStatus = "待开始"
        orderStatusView?.setVisible(false)
        callNavigationView?.setVisible(false)
        orderFeeView?.showToConfirmedOrderFee()
        // The fee card shows only when showAmountFen equals 1; a null response hides it, and the
        // fee text falls back to zero fen.
        orderFeeView?.setVisible(info?.showAmountFen == 1)
        orderFeeView?.setOrderFee("${BigDecimalUtils.getInstance().fen2Yuan(info?.driverAmountFen ?: 0.0)}" + "元")
    }

    // 行程中
    override fun orderUnderWay(info: OrderDetailInfoResponse?) {
        // Unlike orderWaitingStart, this leaves trackData.orderStatus unchanged and shows the
        // navigation bar.
        val fee = "${BigDecimalUtils.getInstance().fen2Yuan(info?.driverAmountFen ?: 0.0)}" + "元"
        orderStatusView?.setVisible(false)
        callNavigationView?.setVisible(true)
        orderFeeView?.setOrderFee(fee)
        orderFeeView?.showToConfirmedOrderFee()
        orderFeeView?.setVisible(info?.showAmountFen == 1)
    }

    override fun orderCanceled(info: OrderDetailInfoResponse?) {
        trackData.orderStatus = "已取消"
        callNavigationView?.setVisible(false)
        clockInOrRecordView?.setVisible(false)
        orderFeeView?.setVisible(info?.showAmountFen == 1)
        orderPointListView?.showOrderFinishButton(false)
        // Cancel text comes from the converter for the cancel type; the description line shows
        // only for a non-empty type.
        orderStatusView?.setOrderDesc(Converter.getInstance().getOrderCancelText(info?.cancelType))
        orderStatusView?.showOrderDesc(
            if (info?.cancelType.isNullOrEmpty()) false else true
        )
        // The status card shows for every cancel type except "1", null included.
        orderStatusView?.setVisible(info?.cancelType != "1")
        orderStatusView?.setOrderStatusTitle("取消方")
        // The fee text is set only when the amount is shown; otherwise the card keeps any earlier
        // fee text while hidden.
        if (info?.showAmountFen == 1) {
            orderFeeView?.showToConfirmedOrderFee()
            orderFeeView?.setOrderFee("${
                BigDecimalUtils.getInstance().fen2Yuan(info?.driverAmountFen ?: 0.0)
            }元")
        }
        // Reports a cancel count: type "1" is uploaded as code "1" with the driver-initiated
        // label, and any other value, null included, as "0" with the user or timeout label.
        DoOrderMonitor.uploadDoOrderProcessCancelCount(
            if (info?.cancelType == "1") "1" else "0",
            if (info?.cancelType == "1") "司机主动取消" else "用户取消或超时取消"
        )
    }

    /**
     * 等待开始
     */
    override fun waitingStart() {
        // Records the same status label as orderWaitingStart but touches only the navigation bar.
        trackData.orderStatus = "待开始"
        callNavigationView?.setVisible(false)
    }

    /**
     * 前往装卸货点
     */
    override fun forwardLoadPoint(point: PointData?) {
        // This label is also what the record pages receive when an address row is clicked, so it
        // must be set before those clicks.
        trackData.orderStatus = "正前往装货地"
        clockInOrRecordView?.setVisible(false)
        callNavigationView?.showNavigationButton(true)
        // District and point name are joined with spaces; a missing part becomes an empty string,
        // so the text can end with blank spaces.
        callNavigationView?.setDriverStatus("前往 ${point?.pointDistrictName ?: ""} ${point?.pointName ?: ""}", null)
    }

    /**
     * 装卸货中
     */
    override fun loading() {
        // Hides navigation while waiting at the point and asks the driver to confirm and record
        // the goods.
        callNavigationView?.showNavigationButton(false)
        callNavigationView?.setDriverStatus("等待装货中", "请确认货物信息并录入")
    }

    /**
     * 前往装卸货点
     */
    override fun forwardUnLoadPoint(point: PointData?) {
        trackData.orderStatus = "正前往卸货地"
        clockInOrRecordView?.setVisible(false)
        callNavigationView?.showNavigationButton(true)
        callNavigationView?.setDriverStatus("前往 ${point?.pointDistrictName ?: ""} ${point?.pointName ?: ""}", null)
    }

    /**
     * 装卸货中
     */
    override fun unLoading() {
        callNavigationView?.showNavigationButton(false)
        callNavigationView?.setDriverStatus("等待卸货中", "请确认货物信息并录入")
    }

    /**
     * 立即录入
     */
    override fun clockInImmediately(info: OrderDetailInfoResponse?) {
        // Regional delivery mode: the clock-in card shows, navigation and the finish button are
        // enabled, and the text asks for a clock-in at every drop-off.
        trackData.orderStatus = "区域配送中"
        clockInOrRecordView?.setVisible(true)
        clockInOrRecordView?.setOperator("立即录入")
        clockInOrRecordView?.setDescription("每到达一个送货地，都需要打卡")
        callNavigationView?.showNavigationButton(true)
        orderPointListView?.showOrderFinishButton(true)
        // Needs at least two points: the second point's name becomes the destination and
        // loadGoodsNum the count of clocked points. For example, with three points the target is
        // points[1]; with zero or one point the previous status text stays.
        info?.points?.let {
            if (it.size > 1) {
                val da = it[1].pointName ?: ""
                callNavigationView?.setDriverStatus("前往 $da", "已打卡" + info.loadGoodsNum + "个位置点")
            }
        }
    }

    /**
     * 立即录入
     */
    override fun recordImmediately(index: Int) {
        clockInOrRecordView?.setVisible(true)
        // An index equal to the loading type's value gives loading; every other index gives
        // unloading.
        val type =
            if (index == PointType.LOADING.value) PointType.LOADING else PointType.UNLOAD
        // The label joins the arrived prefix with the type title, so it depends on PointType
        // titles.
        trackData.orderStatus = "已到达${type.title}地"
        clockInOrRecordView?.setDescription("请在${type.title}完成前，进行货物录入")
        clockInOrRecordView?.setOperator("立即录入")
    }

    /**
     * 更新录入
     */
    override fun updateRecord(index: Int) {
        // The type comes from the stored order through isLoading rather than from the index, so it
        // follows whichever order loadOrderInfo last stored.
        val type = if (orderDetailInfo.isLoading()) PointType.LOADING else PointType.UNLOAD
        trackData.orderStatus =
            if (orderDetailInfo.isLoading()) "装货地装货已录入" else "卸货地货物已录入"
        clockInOrRecordView?.setDescription("货物录入后，${type.title}完成前，可以修改录入")
        clockInOrRecordView?.setOperator("立即录入")
        clockInOrRecordView?.setVisible(true)
    }

    /**
     * 装卸货完成
     */
    override fun finished(index: Int) {
        // Records only the track status; no view changes here.
        val type = if (orderDetailInfo.isLoading()) PointType.LOADING else PointType.UNLOAD
        trackData.orderStatus = "${type.title}完成"
    }

    /**
     * 订单已完成
     */
    override fun orderFinished(info: OrderDetailInfoResponse?) {
        val fee =
            "${BigDecimalUtils.getInstance().fen2Yuan(info?.driverAmountFen ?: 0.0)}元"
        trackData.orderStatus = "已完成"
        // This is not the final visibility: the branch below hides the status card when the amount
        // is shown and shows it otherwise.
        orderStatusView?.setVisible(true)
        callNavigationView?.setVisible(false)
        clockInOrRecordView?.setVisible(false)
        // At completion the main fee card is hidden, and the cost card below takes over the fee
        // display.
        orderFeeView?.setVisible(false)
        orderPointListView?.showOrderFinishButton(false)
        orderStatusView?.setOrderStatusTitle("订单已完成")
        orderStatusView?.showOrderDesc(
            false
        )
        orderFeeView?.setOrderFee(fee)
        orderFeeView?.setOrderFeeTitle(fee)
        if (info?.showAmountFen == 1) {
            orderFeeView?.showToWaitingConfirmOrderFee()
            orderFeeView?.setOrderStatus(info?.billStatusDesc ?: "")
            orderFeeView?.setOrderConfirmTip(info?.billStatusTips)
        }

        // The cost card shows only when showAmountFen equals 1, with bill status text and tip from
        // the response; its confirm handlers choose submission or detail from billStatus.
        orderCostFeeView?.setVisible(info?.showAmountFen == 1)
        orderCostFeeView?.setOrderFee(fee)
        orderCostFeeView?.setOrderFeeTitle(fee)
        if (info?.showAmountFen == 1) {
            orderCostFeeView?.showToWaitingConfirmOrderFee()
            orderCostFeeView?.setOrderStatus(info?.billStatusDesc ?: "")
            orderCostFeeView?.setOrderConfirmTip(info?.billStatusTips)
            orderStatusView?.setVisible(false)
        } else {
            orderStatusView?.setVisible(true)
        }
    }

    fun showWaitingFeeCard(isShow: Boolean) {
        waitingFeeView?.setVisible(isShow)
    }

    /**
     * Wires the waiting-fee card for a new config, and the start-timing toggle reports the
     * opposite of the card's current status.
     */
    fun onLoadWaitingFeeConfig(data: WaitingFeeConfig?) {
        waitingFeeView?.setWaitingFeeConfigData(data)
        waitingFeeView?.setWaitingFeeTimingDetailListener()
        waitingFeeView?.setWhatIsWaitingFeeListener()
        waitingFeeView?.setStartTimingListener {
            // A reported TIMING status sends PAUSED; any other value sends TIMING, so a paused or
            // idle card starts timing.
            val node = when (it) {
                NodeStatus.TIMING.status -> NodeStatus.PAUSED.status
                else -> NodeStatus.TIMING.status
            }
            clickTimingListener(node)
        }
    }

    /**
     * The detail and current-fee responses are passed straight to the card, null included.
     */
    fun onLoadWaitingFeeDetail(data: WaitingFeeDetailResponse?) {
        waitingFeeView?.setWaitingFeeDetail(data)
    }

    fun onLoadCurrentWaitingFeeDetail(data: CurrentWaitingFeeResponse?) {
        waitingFeeView?.setCurrentWaitingFeeDetail(data)
    }

    /**
     * Countdown ticks are forwarded unchanged to the card.
     */
    fun onUpdateFreeWaitingTime(remainingTime: Int) {
        waitingFeeView?.updateFreeWaitingTime(remainingTime)
    }

    fun onUpdateExceedTime(exceedTime: Int) {
        waitingFeeView?.updateExceedTime(exceedTime)
    }

    /**
     * Drops the card's dialog chain reference.
     */
    fun dialogChainToNull() {
        waitingFeeView?.dialogChain = null
    }

    private fun configPointRecycleView(orderInfo: OrderDetailInfoResponse) {
        // The use time is formatted against the response's currentTime rather than the device
        // clock.
        orderPointListView?.setUseTime(
            DateUtils.homeOrderFormatTime(
                orderInfo.useTime,
                orderInfo.currentTime
            )
        )

        orderPointListView?.setBusinessLabel(orderInfo)

        // The row shows while a use-time change request is pending, with the requested time.
        orderPointListView?.setUseCarTime(
            { orderInfo.ticketInfo != null },
            {
                // A missing requested value falls back to 0L before it is formatted with the same
                // currentTime.
                val time = orderInfo.ticketInfo?.rearChangeValue ?: 0L
                "${DateUtils.orderTimeFormatMD(time, orderInfo.currentTime)} ${DateUtils.orderTimeFormatHM(time, orderInfo.currentTime)}"
            },
            { showModifyUseCarTime() },
            { clickModifyUseCarTime() }
        )

        // With no points list, the adapter and recycler view stay as they were, although the use
        // time and label above have already been updated.
        val pointData = orderInfo.points ?: return
        adapter = MultiTypeAdapter()

        addressRecyclerView = orderPointListView?.getAddressRecyclerView()

        // Item clicks route by type: a load record opens goods records with 0, an unload record
        // with 1, and a clock record opens the clock record page; other items are ignored.
        addressRecyclerView?.setupPointRecycleView(
            context = contentView.context,
            businessType = orderInfo.businessType,
            loadGoodsCount = orderInfo.loadGoodsNum,
            freightStatus = orderInfo.freightStatus,
            adapter = adapter,
            dataList = pointData
        ) { item ->
            when (item) {
                is RecordClickLoadDetail -> {
                    trackOrderDetails(
                        "order_details_click",
                        "地址列表-装货记录",
                        item.item.pointName
                    )
                    // The track status and ownership are read when the click happens, so later
                    // status hooks change what this page receives.
                    BillDetailNavigator.openGoodsRecord(
                        0,
                        item.item.pointNo,
                        trackData.orderStatus,
                        ownOrder,
                        orderInfo.regionFreight
                    )
                }

                is RecordClickUnLoadDetail -> {
                    trackOrderDetails(
                        "order_details_click",
                        "地址列表-货物记录",
                        item.item.pointName
                    )
                    BillDetailNavigator.openGoodsRecord(
                        1,
                        item.item.pointNo,
                        trackData.orderStatus,
                        ownOrder,
                        orderInfo.regionFreight
                    )
                }

                is RecordClickClockDetail -> {
                    trackOrderDetails(
                        "order_details_click",
                        "地址列表-打卡记录",
                        item.item.pointName
                    )
                    // The clock record page takes the freight number rather than the point number,
                    // so every clock row opens the same order-level page.
                    BillDetailNavigator.openClockRecord(
                        orderInfo.freightNo,
                        trackData.orderStatus,
                        ownOrder
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Writes the event fields into the shared trackData and sends it; stayTime carries the point
     * name from address-list clicks and null from fee clicks.
     */
    private fun trackOrderDetails(
        eventName: String,
        moduleName: String,
        stayTime: String?
    ) {
        trackData.eventName = eventName
        trackData.moduleName = moduleName
        trackData.stayTime = stayTime
        // The business type is read from the stored order on every send; it is null before
        // loadOrderInfo has run.
        trackData.remark = OrderStatus.getBusinessTypeString(orderDetailInfo?.businessType)
        OrderTrackAPI.trackOrderDetails(trackData)
    }
}
