/*
 * Shows the order detail overlay for a leader, meaning someone viewing an order that is not their
 * own. contentView inflates the layout and fills each ViewStub with a widget, so it must run
 * before isOwnOrder, loadOrderInfo or the status callbacks. loadOrderInfo stores the response and
 * fills the widgets with it. The orderXxx callbacks then switch the fee and status views on or off
 * for each order stage. The other status callbacks only rewrite trackParams.orderStatus. Click
 * listeners read the stored orderInfo, ownOrder and trackParams when they fire, so they always see
 * the latest values.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Space
import com.wellaria.driver.common.extension.inflate
import com.wellaria.driver.common.extension.setVisible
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
import com.wellaria.zenverex.cdriver.order.getOrderRoleType
import com.wellaria.zenverex.cdriver.order.getRegionFreightType
import com.wellaria.zenverex.cdriver.order.setupPointRecycleView
import com.wellaria.zenverex.cdriver.order.abi.GoodsRecordNavigator
import com.wellaria.zenverex.cdriver.order.utils.Converter
import com.wellaria.zenverex.cdriver.order.entity.data.BillStatus
import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.data.PointType
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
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
import me.drakeet.multitype.MultiTypeAdapter

class LeaderOrderDetailOverlayView : OrderDetailOverlayPage() {
    /**
     * Stays true until isOwnOrder runs. After that it is used for the tracking page name and
     * passed to the record list screens.
     */
    private var ownOrder: Boolean = true
    /**
     * Stays null until loadOrderInfo gets a non-null response. The fee click listeners read it
     * when clicked, not when they are registered.
     */
    private var orderInfo: OrderDetailInfoResponse? = null
    private var addressRecyclerView: HllRecyclerView? = null

    private var clockInOrRecordView: OrderClockInOrRecordView? = null
    private var orderDescriptionView: OrderDescriptionView? = null
    private var dialAndMessageView: DialAndMessageView? = null

    private var callNavigationView: CallNavigationView? = null
    private var orderPointListView: OrderPointListView? = null
    private var orderStatusView: OrderStatusView? = null
    private var orderFeeView: OrderFeeView? = null
    private var orderCostFeeView: OrderFeeView? = null

    private var adapter: MultiTypeAdapter? = null
    /**
     * One shared tracking object that every event reuses. The status callbacks set orderStatus,
     * and loadOrderInfo sets orderId, pageName and addressType. Fields that trackOrderDetails does
     * not write carry over from one event to the next.
     */
    private var trackParams: OrderTrack = OrderTrack()

    /**
     * These listeners do nothing until the host assigns them. The call navigation view and the
     * dial and message view both call them.
     */
    var clickCallListener: () -> Unit = {}
    var clickSendListener: () -> Unit = {}

    override fun contentView(context: Context, parent: ViewGroup): View {
        contentView = context.inflate(R.layout.order_layout_order_detail, parent)
        initView(contentView)
        return contentView
    }

    private fun initView(view: View) {
        val desView = view.findViewById<ViewStub>(R.id.order_description_view_stub)
        val statusView = view.findViewById<ViewStub>(R.id.top_order_status_view_stub)
        val addressView = view.findViewById<ViewStub>(R.id.points_address_view_stub)
        val clockOrRecord = view.findViewById<ViewStub>(R.id.clock_or_record_view_stub)
        val placeAndPhone = view.findViewById<ViewStub>(R.id.call_navigation_view_stub)
        val orderCost = view.findViewById<ViewStub>(R.id.order_fee_view_stub)
        val bFeeView = view.findViewById<ViewStub>(R.id.order_cost_fee_view_stub)
        val actionView = view.findViewById<ViewStub>(R.id.dial_and_send_message_view_stub)

        // The elvis keeps a widget that was already inflated, so each ViewStub is inflated at most
        // once. Only this stub is looked up with a safe call, so a missing dial stub leaves
        // dialAndMessageView null instead of failing.
        dialAndMessageView = dialAndMessageView
            ?: (actionView?.inflate() as DialAndMessageView?)
        orderDescriptionView = orderDescriptionView ?: (desView.inflate() as OrderDescriptionView)
        clockInOrRecordView =
            clockInOrRecordView ?: (clockOrRecord.inflate() as OrderClockInOrRecordView)
        callNavigationView = callNavigationView ?: (placeAndPhone.inflate() as CallNavigationView)
        orderStatusView = orderStatusView ?: (statusView.inflate() as OrderStatusView)
        orderPointListView = orderPointListView ?: (addressView.inflate() as OrderPointListView)
        orderFeeView = orderFeeView ?: (orderCost.inflate() as OrderFeeView)
        orderCostFeeView = orderCostFeeView ?: (bFeeView.inflate() as OrderFeeView)
        // Starting visibility: the clock-in view, the status view, the spacer and the cost fee
        // view are hidden, and only the plain fee view is shown. The stage callbacks below change
        // this later.
        callNavigationView?.showViewByRole("leader")
        callNavigationView?.setOnCallToTeamMemberListener { clickCallListener() }
        clockInOrRecordView?.setVisible(false)
        orderFeeView?.setVisible(true)
        orderStatusView?.setVisible(false)
        val space = contentView.findViewById<Space>(R.id.space)
        space.setVisible(false)
        orderCostFeeView?.setVisible(false)
        // Logs a "费用-" click with the bill status text. A bill pending submit opens the editable
        // bill detail, and any other status opens the confirmed one. If orderInfo is still null,
        // billStatus does not match, so the confirmed branch runs with a null freight number.
        orderFeeView?.setOnOrderConfirmListener {
            trackOrderDetails(
                "order_details_click",
                "费用-" + orderInfo?.billStatusDesc.orEmpty(),
                null
            )
            if (orderInfo?.billStatus == BillStatus.PENDING_SUBMIT.value) {
                GoodsRecordNavigator.launchBillDetailFor(orderInfo?.freightNo)
            } else {
                GoodsRecordNavigator.launchBillDetailConfirmedFor(orderInfo?.freightNo)
            }
        }
        // Does nothing until orderInfo is loaded. Otherwise it builds the fee detail URL from the
        // freight number and opens it in the common web page titled "费用明细".
        orderFeeView?.setOnOrderConfirmedListener {
            orderInfo?.let {
                val url = ApiRoute.getInstance().getFeeDetailUrl(it.freightNo)
                CommonNavigation.launchCommonWebActivity(url, "费用明细")
            }
        }
        // Same handlers as orderFeeView, so both fee widgets react to clicks in the same way.
        orderCostFeeView?.setOnOrderConfirmListener {
            trackOrderDetails(
                "order_details_click",
                "费用-" + orderInfo?.billStatusDesc.orEmpty(),
                null
            )
            if (orderInfo?.billStatus == BillStatus.PENDING_SUBMIT.value) {
                GoodsRecordNavigator.launchBillDetailFor(orderInfo?.freightNo)
            } else {
                GoodsRecordNavigator.launchBillDetailConfirmedFor(orderInfo?.freightNo)
            }
        }
        orderCostFeeView?.setOnOrderConfirmedListener {
            orderInfo?.let {
                val url = ApiRoute.getInstance().getFeeDetailUrl(it.freightNo)
                CommonNavigation.launchCommonWebActivity(url, "费用明细")
            }
        }
    }

    override fun isOwnOrder(
        ownOrder: Boolean?,
        orderDetail: OrderDetailInfoResponse?
    ) {
        super.isOwnOrder(ownOrder, orderDetail)
        // A null flag is stored as false. The visibility check below compares the raw flag
        // instead, so null stores false but still hides the overlay, and only an explicit false
        // shows it.
        this.ownOrder = ownOrder ?: false
        // The leader overlay is only shown for orders that are not the driver's own
        contentView.setVisible(ownOrder == false)
    }

    override fun updateUnRead(position: Int) {
        super.updateUnRead(position)
        // A positive count shows the unread marker. Zero or a negative count clears it.
        dialAndMessageView?.setNewUnReadMessage(position > 0)
    }

    /**
     * A null response is ignored, so the widgets and the stored orderInfo keep whatever they
     * showed before.
     */
    override fun loadOrderInfo(orderInfo: OrderDetailInfoResponse?) {
        orderInfo?.let {
            this.orderInfo = it
            callNavigationView?.setDriverInfo(it.driverName, it.carNumber)
            callNavigationView?.setDriverAvatar(it.driverAvatar)
            orderDescriptionView?.run {
                setOrderNumber(it.businessOrderNo?.toString())
                setGoodsCategoryDesc(it.goodsTypeName)
                setOrderRemarkDesc(it.customRemark, it.imgRemarks)
                setCarTypeDesc(it.orderVehicleName, it.orderVehicleTag)
                setOtherNeedDesc(it.otherNeed)
                setFollowerNum(it.followerNum)
                setOrderGoodsData(it.goodsDetail)
            }
            // The use time is formatted against the server-sent currentTime, not the device clock.
            orderPointListView?.setUseTime(DateUtils.homeOrderFormatTime(it.useTime, it.currentTime))
            configPointRecycleView(it)
            orderPointListView?.setBusinessLabel(it)
            trackParams.orderId = it.freightNo.orEmpty()
            // The page name comes from the stored ownOrder, so isOwnOrder must run before this for
            // the role to be right. Otherwise the default true is used.
            trackParams.pageName = ownOrder.getOrderRoleType()
            trackParams.addressType = orderInfo.getRegionFreightType()
            // Both listeners get the response and forward to the host callbacks set on this class.
            dialAndMessageView?.setOnSendMessageListener(it) {
                clickSendListener()
            }
            dialAndMessageView?.setOnDriverCallListener(it) {
                clickCallListener()
            }
        }
    }

    override fun orderWaitingStart(orderInfo: OrderDetailInfoResponse?) {
        trackParams.orderStatus = "待开始"
        orderStatusView?.setVisible(false)
        // A null amount becomes 0.0 before the fen-to-yuan conversion, and "元" is appended to the
        // converted text.
        val fee = BigDecimalUtils.getInstance().fen2Yuan(orderInfo?.driverAmountFen ?: 0.0) + "元"
        orderFeeView?.setOrderFee(fee)
        orderFeeView?.showToConfirmedOrderFee()
        // The fee view shows only when showAmountFen is exactly 1. A null or any other value hides
        // it.
        orderFeeView?.setVisible(orderInfo?.showAmountFen == 1)
        callNavigationView?.checkDriverStatus("待开始服务")
    }

    /**
     * Unlike the other stage callbacks, this one leaves trackParams.orderStatus unchanged. The
     * finer callbacks such as forwardLoadPoint keep that value current while the order is under
     * way.
     */
    override fun orderUnderWay(orderInfo: OrderDetailInfoResponse?) {
        orderStatusView?.setVisible(false)
        val fee = BigDecimalUtils.getInstance().fen2Yuan(orderInfo?.driverAmountFen ?: 0.0) + "元"
        orderFeeView?.setOrderFee(fee)
        orderFeeView?.showToConfirmedOrderFee()
        orderFeeView?.setVisible(orderInfo?.showAmountFen == 1)
        callNavigationView?.checkDriverStatus("正在进行服务中")
    }

    override fun orderFinished(orderInfo: OrderDetailInfoResponse?) {
        trackParams.orderStatus = "已完成"
        orderStatusView?.setVisible(true)
        // Worked through: showAmountFen 1 gives true, so both fee views get the fee and bill
        // texts. 0 or null gives false, which skips the bill details.
        val showFee = orderInfo?.showAmountFen == 1
        orderFeeView?.setVisible(showFee)
        val fee = BigDecimalUtils.getInstance().fen2Yuan(orderInfo?.driverAmountFen ?: 0.0) + "元"
        callNavigationView?.checkDriverStatus("服务已完成")
        orderStatusView?.setOrderStatusTitle("订单已完成")
        orderStatusView?.showOrderDesc(false)
        orderFeeView?.setOrderFee(fee)
        // The fee text is used both as the amount and as the title of each fee view.
        orderFeeView?.setOrderFeeTitle(fee)
        if (showFee) {
            orderFeeView?.showToWaitingConfirmOrderFee()
            orderFeeView?.setOrderStatus(orderInfo?.billStatusDesc.orEmpty())
            orderFeeView?.setOrderConfirmTip(orderInfo?.billStatusTips)
        }
        orderCostFeeView?.setVisible(showFee)
        orderCostFeeView?.setOrderFee(fee)
        orderCostFeeView?.setOrderFeeTitle(fee)
        // When the fee is shown, only the cost fee view stays visible, and both the status and the
        // plain fee views are hidden. Otherwise the status view shows and both fee views stay
        // hidden.
        if (showFee) {
            orderCostFeeView?.showToWaitingConfirmOrderFee()
            orderCostFeeView?.setOrderStatus(orderInfo?.billStatusDesc.orEmpty())
            orderCostFeeView?.setOrderConfirmTip(orderInfo?.billStatusTips)
            orderStatusView?.setVisible(false)
            orderFeeView?.setVisible(false)
        } else {
            orderStatusView?.setVisible(true)
            orderFeeView?.setVisible(false)
        }
    }

    /**
     * Only the status view and orderFeeView are updated here. The cost fee view keeps whatever
     * visibility it had before.
     */
    override fun orderCanceled(orderInfo: OrderDetailInfoResponse?) {
        val fee = BigDecimalUtils.getInstance().fen2Yuan(orderInfo?.driverAmountFen ?: 0.0) + "元"
        trackParams.orderStatus = "已取消"
        orderStatusView?.setVisible(true)
        val showFee = orderInfo?.showAmountFen == 1
        orderFeeView?.setVisible(showFee)
        callNavigationView?.checkDriverStatus("服务已取消")
        orderStatusView?.setOrderDesc(Converter.getInstance().getOrderCancelText(orderInfo?.cancelType))
        orderStatusView?.setOrderStatusTitle("取消方")
        // The cancel reason line shows only when cancelType is neither null nor empty. The cancel
        // text is still set either way.
        orderStatusView?.showOrderDesc(orderInfo?.cancelType.isNullOrEmpty().not())
        // When shown, the fee uses the confirmed layout with the converted amount. Nothing here
        // fills in the bill status or tip.
        if (showFee) {
            orderFeeView?.showToConfirmedOrderFee()
            orderFeeView?.setOrderFee(fee)
        }
    }

    override fun waitingStart() {
        trackParams.orderStatus = "待开始"
    }

    /**
     * The point data is not used. Only the tracking status changes.
     */
    override fun forwardLoadPoint(point: PointData?) {
        trackParams.orderStatus = "正前往装货地"
    }

    override fun forwardUnLoadPoint(point: PointData?) {
        trackParams.orderStatus = "正前往卸货地"
    }

    override fun clockInImmediately(orderInfo: OrderDetailInfoResponse?) {
        trackParams.orderStatus = "区域配送中"
    }

    override fun recordImmediately(status: Int) {
        // Any status other than the LOADING value counts as unload, so the label becomes "已到达"
        // plus the unload title plus "地".
        val pointType = if (status == PointType.LOADING.value) {
            PointType.LOADING
        } else {
            PointType.UNLOAD
        }
        trackParams.orderStatus = "已到达" + pointType.title + "地"
    }

    override fun updateRecord(status: Int) {
        // The same split as recordImmediately: only the LOADING value gives the loading text, and
        // every other value gives the unload text.
        if (status == PointType.LOADING.value) {
            trackParams.orderStatus = "装货地装货已录入"
        } else {
            trackParams.orderStatus = "卸货地货物已录入"
        }
    }

    override fun finished(status: Int) {
        // The label is the chosen point type's title followed by "完成".
        val pointType = if (status == PointType.LOADING.value) {
            PointType.LOADING
        } else {
            PointType.UNLOAD
        }
        trackParams.orderStatus = pointType.title + "完成"
    }

    /**
     * Does nothing when the response or its points list is null. Each call builds a fresh adapter
     * and sets up the list again with the business type, goods count and freight status.
     */
    private fun configPointRecycleView(orderInfo: OrderDetailInfoResponse?) {
        orderInfo?.let { orderDetail ->
            orderDetail.points?.let { pointData ->
                adapter = MultiTypeAdapter()
                addressRecyclerView = orderPointListView?.getAddressRecyclerView()
                addressRecyclerView?.setupPointRecycleView(
                    contentView.context, orderDetail.businessType, orderDetail.loadGoodsNum,
                    orderDetail.freightStatus, adapter, pointData
                ) {
                    // Each record click logs the clicked point name and then opens the matching
                    // list. Load records pass 0 and unload records pass 1, each with that point's
                    // number. Clock-in records open by freight number. Each list also gets the
                    // current tracking status and ownOrder.
                    when (it) {
                        is RecordClickLoadDetail -> {
                            trackOrderDetails(
                                "order_details_click",
                                "地址列表-装货记录",
                                it.item.pointName
                            )
                            GoodsRecordNavigator.launchBillListFor(
                                0, it.item.pointNo, trackParams.orderStatus,
                                ownOrder,
                                regionFreight = orderInfo.regionFreight
                            )
                        }

                        is RecordClickUnLoadDetail -> {
                            trackOrderDetails(
                                "order_details_click",
                                "地址列表-货物记录",
                                it.item.pointName
                            )
                            GoodsRecordNavigator.launchBillListFor(
                                1, it.item.pointNo, trackParams.orderStatus,
                                ownOrder,
                                regionFreight = orderInfo.regionFreight
                            )
                        }

                        is RecordClickClockDetail -> {
                            trackOrderDetails(
                                "order_details_click",
                                "地址列表-打卡记录",
                                it.item.pointName
                            )
                            GoodsRecordNavigator.launchClockInListFor(
                                orderInfo.freightNo,
                                trackParams.orderStatus,
                                ownOrder
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a fixed value of 100 to the base overlay page.
     */
    override fun zIndex(): Int {
        return 100
    }

    /**
     * Writes the event name and module into the shared trackParams, then sends it. The third
     * argument fills stayTime, and the callers here pass either null or a clicked point name. The
     * remark is the business type text of the stored orderInfo, so a null orderInfo passes a null
     * business type.
     */
    private fun trackOrderDetails(eventName: String, moduleName: String, stayTime: String? = null) {
        trackParams.eventName = eventName
        trackParams.moduleName = moduleName
        trackParams.stayTime = stayTime
        trackParams.remark = OrderStatus.getBusinessTypeString(orderInfo?.businessType)
        OrderTrackAPI.trackOrderDetails(trackParams)
    }
}
