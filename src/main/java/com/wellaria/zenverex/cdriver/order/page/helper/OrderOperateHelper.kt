/*
 * Drives the driver-side dialogs and point-status steps of an order detail screen, using the held
 * OrderDetailFragment for its context and activity. Two prompt methods show a common message
 * dialog and send its buttons to caller lambdas. updatePointStatus does one of two things: it
 * offers a goods-record prompt that leads to launchGoodsRecordActivity, or it takes one location
 * fix and hands a filled UpdatePointStateRequest to the caller. beyondElectronicFence reports an
 * arrival outside the fence and asks the driver to confirm; on confirmation it stores a per-point
 * flag in KvEngine, which updatePointStatus reads into rangeCheckConfirm. Each method is wrapped
 * in MethodTracer enter and exit calls that share a numeric id and a signature string.
 */
package com.wellaria.zenverex.cdriver.order.page.helper

import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.monitor.HllMonitorHelper
import com.wellaria.driver.common.widget.dialog.BaseDialog2
import com.wellaria.driver.common.widget.dialog.CommonMessageDialog
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.map.abi.entity.CoordTypeEnum
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator
import com.wellaria.zenverex.cdriver.order.entity.data.FreightStatus
import com.wellaria.zenverex.cdriver.order.entity.data.LoadingIntentBundle
import com.wellaria.zenverex.cdriver.order.entity.data.PointStatus
import com.wellaria.zenverex.cdriver.order.entity.request.UpdatePointStateRequest
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.getCurrentPointInfo
import com.wellaria.zenverex.cdriver.order.isLoading
import com.wellaria.zenverex.cdriver.order.showCommonDialog
import com.wellaria.zenverex.cdriver.order.showCommonMessageDialog
import com.wellaria.zenverex.cdriver.order.showLocationSettingDialog
import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment
import com.wp.apm.evilMethod.trace.MethodTracer

/**
 * Holds a nullable, reassignable fragment reference, and every method reaches the UI only through
 * fragment?.context or fragment?.activity. When the fragment is null or detached, the dialogs are
 * skipped and no button lambda runs.
 */
class OrderOperateHelper(private var fragment: OrderDetailFragment?) {

    fun showHasEarlierOrderDialog(leftAction: () -> Unit, rightAction: () -> Unit, crossAction: () -> Unit) {
        // The enter id must match the exit id at the end of the method. The exit is recorded once
        // the dialog has been requested, because the listener callbacks run later on user taps,
        // each with its own enter and exit pair.
        MethodTracer.enter(
            4611392,
            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper.showHasEarlierOrderDialog"
        )
        // Strings come from the fragment's context, but the dialog is shown on its activity; both
        // are reached through the same nullable fragment.
        fragment?.context?.apply {
            val title = getString(R.string.order_have_earlier_order_to_complete)
            val content = getString(R.string.order_only_one_order_can_be_placed)
            val current = getString(R.string.order_still_do_this)
            val earlier = getString(R.string.order_view_other_orders)
            // The still-do-this and view-other-orders texts are passed as the two button labels,
            // and the fifth argument is true here but false in showStartDialog; how each is placed
            // and used is up to showCommonMessageDialog.
            fragment?.activity?.showCommonMessageDialog(title, content, current, earlier, true,
                object : CommonMessageDialog.OnListener {
                    // The single-button callback only falls back to the interface default, so no
                    // caller action is wired to it in this dialog.
                    override fun onSingle(dialog: BaseDialog2?) {
                        MethodTracer.enter(
                            4460725,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showHasEarlierOrderDialog\$1\$1.onSingle"
                        )
                        super.onSingle(dialog)
                        MethodTracer.exit(
                            4460725,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showHasEarlierOrderDialog\$1\$1.onSingle (Lcom.wellaria.driver.common.widget.dialog.BaseDialog;)V"
                        )
                    }

                    // Closing through the cross runs crossAction, which lets callers tell a
                    // dismissal apart from either button press.
                    override fun onCross(dialog: BaseDialog2?) {
                        MethodTracer.enter(
                            4809979,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showHasEarlierOrderDialog\$1\$1.onCross"
                        )
                        crossAction()
                        MethodTracer.exit(
                            4809979,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showHasEarlierOrderDialog\$1\$1.onCross (Lcom.wellaria.driver.common.widget.dialog.BaseDialog;)V"
                        )
                    }

                    // The left and right callbacks forward straight to the caller's lambdas and
                    // change no state in this helper.
                    override fun onLeft(dialog: BaseDialog2?) {
                        MethodTracer.enter(
                            4828195,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showHasEarlierOrderDialog\$1\$1.onLeft"
                        )
                        leftAction()
                        MethodTracer.exit(
                            4828195,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showHasEarlierOrderDialog\$1\$1.onLeft (Lcom.wellaria.driver.common.widget.dialog.BaseDialog;)V"
                        )
                    }

                    override fun onRight(dialog: BaseDialog2?) {
                        MethodTracer.enter(
                            4810663,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showHasEarlierOrderDialog\$1\$1.onRight"
                        )
                        rightAction()
                        MethodTracer.exit(
                            4810663,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showHasEarlierOrderDialog\$1\$1.onRight (Lcom.wellaria.driver.common.widget.dialog.BaseDialog;)V"
                        )
                    }
                })
        }
        MethodTracer.exit(
            4611392,
            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper.showHasEarlierOrderDialog (Lkotlin.jvm.functions.Function0;Lkotlin.jvm.functions.Function0;Lkotlin.jvm.functions.Function0;)V"
        )
    }

    /**
     * Asks for confirmation before starting an order, using cancel and start-order labels. Unlike
     * showHasEarlierOrderDialog, the cross and single callbacks keep their defaults here, so only
     * the left and right buttons reach caller code.
     */
    fun showStartDialog(leftAction: () -> Unit, rightAction: () -> Unit) {
        MethodTracer.enter(
            4818213,
            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper.showStartDialog"
        )
        fragment?.context?.apply {
            val title = getString(R.string.hll_app_common_start_order_tips_title)
            val content = getString(R.string.hll_app_common_start_order_tips_content)
            val cancel = getString(R.string.hll_common_cancel)
            val determine = getString(R.string.order_start_made_order)
            fragment?.activity?.showCommonMessageDialog(title, content, cancel, determine, false,
                object : CommonMessageDialog.OnListener {
                    override fun onCross(dialog: BaseDialog2?) {
                        MethodTracer.enter(
                            1868426470,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showStartDialog\$1\$1.onCross"
                        )
                        super.onCross(dialog)
                        MethodTracer.exit(
                            1868426470,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showStartDialog\$1\$1.onCross (Lcom.wellaria.driver.common.widget.dialog.BaseDialog;)V"
                        )
                    }

                    override fun onSingle(dialog: BaseDialog2?) {
                        MethodTracer.enter(
                            4804256,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showStartDialog\$1\$1.onSingle"
                        )
                        super.onSingle(dialog)
                        MethodTracer.exit(
                            4804256,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showStartDialog\$1\$1.onSingle (Lcom.wellaria.driver.common.widget.dialog.BaseDialog;)V"
                        )
                    }

                    override fun onLeft(dialog: BaseDialog2?) {
                        MethodTracer.enter(
                            4517080,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showStartDialog\$1\$1.onLeft"
                        )
                        leftAction()
                        MethodTracer.exit(
                            4517080,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showStartDialog\$1\$1.onLeft (Lcom.wellaria.driver.common.widget.dialog.BaseDialog;)V"
                        )
                    }

                    override fun onRight(dialog: BaseDialog2?) {
                        MethodTracer.enter(
                            4314394,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showStartDialog\$1\$1.onRight"
                        )
                        rightAction()
                        MethodTracer.exit(
                            4314394,
                            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper\$showStartDialog\$1\$1.onRight (Lcom.wellaria.driver.common.widget.dialog.BaseDialog;)V"
                        )
                    }
                })
        }
        MethodTracer.exit(
            4818213,
            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper.showStartDialog (Lkotlin.jvm.functions.Function0;Lkotlin.jvm.functions.Function0;)V"
        )
    }

    /**
     * 更新点位状态
     * */
    fun updatePointStatus(
        displayManager: DisplayManagerDelegate?,
        orderInfo: OrderDetailInfoResponse?,
        orderNo: String?,
        loadingIntentBundle: LoadingIntentBundle?,
        currIndex: Int,
        nextPointStatus: PointStatus,
        trackOrderStatus: String,
        actionExpo: () -> Unit,
        actionClick: (String) -> Unit,
        actionUpdate: (request: UpdatePointStateRequest) -> Unit,
    ) {
        MethodTracer.enter(
            4487982,
            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper.updatePointStatus"
        )
        // An index of -1 takes the goods-record branch instead of a status update; any other
        // value, including other negatives, goes to the location branch.
        if (currIndex == -1) {
            val title = fragment?.activity?.run {
                getString(R.string.order_if_record_goods)
            }
            val content = fragment?.activity?.run {
                getString(
                    if (loadingIntentBundle?.pointType == 1) {
                        R.string.order_record_goods_message
                    } else {
                        R.string.order_record_goods_unload_message
                    }
                )
            }
            val cancel = fragment?.activity?.run { getString(R.string.hll_common_cancel) }
            val submit = fragment?.activity?.run { getString(R.string.order_record_submit) }
            // The exposure callback and the behaviour log both run before the dialog is requested,
            // whether or not it is shown. When the activity is null, the log receives an empty
            // message.
            actionExpo()
            CoreLogWrapper.logDoOrderBehavior(orderInfo?.fulfillmentNo, content ?: "")
            // Because this is a safe call on activity, the non-null assertions in its arguments
            // are evaluated only when the activity is non-null.
            fragment?.activity?.showCommonDialog(
                title!!, content!!, cancel!!, submit!!, false
            ) {
                // The boolean is the driver's choice. True opens the goods-record page and then
                // reports the 货物录入 (goods entry) label to actionClick; false reports 取消 (cancel).
                if (it) {
                    launchGoodsRecordActivity(orderInfo, loadingIntentBundle, trackOrderStatus)
                    actionClick("货物录入")
                } else {
                    actionClick("取消")
                }
            }
        } else {
            // handleOnceLocation hands a single fix to this callback. When displayManager is null
            // nothing happens and actionUpdate is never called.
            displayManager?.handleOnceLocation {
                // A null fix means no location is available, so the driver is sent to the
                // location-setting dialog and no request is built.
                if (it == null) {
                    fragment?.activity?.run {
                        showLocationSettingDialog()
                    }
                    return@handleOnceLocation
                }
                val coordType = CoordTypeEnum.getEnumCodeByName(it.coordType)
                // Reads the flag that beyondElectronicFence stores after an outside-fence
                // confirmation. Both build the key by appending the current pointNo, so point P2
                // gives _key_range_check_confirm_P2, and a null pointNo gives the suffix null in
                // both places.
                val inRangeCheckConfirm =
                    KvEngine.withDefault().getBoolean("_key_range_check_confirm_${orderInfo.getCurrentPointInfo()?.pointNo}")
                val currPntStatInfo = orderInfo.getCurrentPointInfo()
                actionUpdate(
                    UpdatePointStateRequest().apply {
                        // The flag is sent as 1 when the driver has already confirmed arriving
                        // outside the fence at this point, otherwise as 0.
                        this.rangeCheckConfirm = if (inRangeCheckConfirm) 1 else 0
                        this.driverCoordType = coordType
                        this.eventCode = nextPointStatus.eventCode
                        this.freightNo = orderNo
                        // Before the freight starts, the request targets the first point in the
                        // list; after that it targets the current point from getCurrentPointInfo.
                        this.pointNo = if (orderInfo?.freightStatus == FreightStatus.WAIT_START.value) {
                            orderInfo.points?.get(0)?.pointNo
                        } else {
                            currPntStatInfo?.pointNo
                        }
                        // Longitude comes first, so a fix at longitude 121.5 and latitude 31.2
                        // gives 121.5,31.2.
                        this.pointLatlon = "${it.longitude},${it.latitude}"
                        // A null or empty building name falls back to the POI name, which may
                        // itself be null.
                        this.recordLocationName = if (it.buildingName.isNullOrEmpty()) it.poiName else it.buildingName
                        this.detailAddress = it.address
                        this.businessType = orderInfo?.businessType
                        // The fulfillment number is sent as extraInfo; it is the same value used
                        // for the behaviour log in the other branch.
                        this.extraInfo = orderInfo?.fulfillmentNo
                    }
                )
            };
        }
        MethodTracer.exit(
            4487982,
            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper.updatePointStatus (Lcom.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate;Lcom.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse;Ljava.lang.String;Lcom.wellaria.zenverex.cdriver.order.entity.data.LoadingIntentBundle;ILcom.wellaria.zenverex.cdriver.order.entity.data.PointStatus;Ljava.lang.String;Lkotlin.jvm.functions.Function0;Lkotlin.jvm.functions.Function1;Lkotlin.jvm.functions.Function1;)V"
        )
    }

    /**
     * Opens the bill detail page for goods recording. All point and order fields come from the
     * loading bundle, so a null bundle passes null for each of them. The order number is the
     * bundle's freightNo, and only trackOrderStatus and extendService come from other sources.
     */
    fun launchGoodsRecordActivity(
        orderInfo: OrderDetailInfoResponse?,
        loadingBundle: LoadingIntentBundle?,
        trackOrderStatus: String
    ) {
        MethodTracer.enter(
            4489496,
            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper.launchGoodsRecordActivity"
        )
        BillDetailNavigator.launch(
            pageType = loadingBundle?.pageType,
            pointUp = loadingBundle?.pointUp,
            orderBusiness = loadingBundle?.businessType,
            orderLoadingType = loadingBundle?.loadingType,
            pointType = loadingBundle?.pointType,
            hasDetailedAddr = loadingBundle?.hasDetailedAddr,
            pointNo = loadingBundle?.pointNo,
            orderNo = loadingBundle?.freightNo,
            trackOrderStatus = trackOrderStatus,
            extendService = orderInfo?.extendService
        )
        MethodTracer.exit(
            4489496,
            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper.launchGoodsRecordActivity (Lcom.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse;Lcom.wellaria.zenverex.cdriver.order.entity.data.LoadingIntentBundle;Ljava.lang.String;)V"
        )
    }

    /**
     * Handles an arrival attempted outside the point's electronic fence. It reports a monitor
     * event, logs the attempt, and asks the driver to confirm before actionUpdate runs.
     */
    fun beyondElectronicFence(
        orderInfo: OrderDetailInfoResponse?,
        orderNo: String?,
        actionExpo: () -> Unit,
        actionClick: (String) -> Unit,
        actionUpdate: () -> Unit,
    ) {
        MethodTracer.enter(
            1647468,
            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper.beyondElectronicFence"
        )
        // isLoading picks between loading and unloading for the wording, the log text and the
        // monitor event name throughout this method.
        val isLoading = orderInfo.isLoading()
        val map = HashMap<String, String>()

        // Builds 围栏外到达 (arrived outside the fence) followed by 装货 or 卸货地, for example 围栏外到达装货 at a
        // loading point.
        val errorMsg = "围栏外到达" + if (isLoading) "装货" else "卸货地"
        map["key_error_message"] = errorMsg
        // Both branches send code 22009 against the fulfillment URL from ApiRoute; only the event
        // name differs by point type.
        if (isLoading) {
            HllMonitorHelper.network(
                "record_outside_arrived_load_point",
                "22009",
                ApiRoute.getInstance().fulfillmentUrl
            )
        } else {
            HllMonitorHelper.network(
                "record_outside_arrived_unload_point",
                "22009",
                ApiRoute.getInstance().fulfillmentUrl
            )
        }
        // Like updatePointStatus, the exposure callback and behaviour log run before the dialog is
        // requested, even if no activity is available to show it.
        actionExpo()
        CoreLogWrapper.logDoOrderBehavior(orderInfo?.fulfillmentNo, "beyond electronic ${if (isLoading) "装货" else "卸货地"}")

        // The prompt tells the driver they seem far from the loading or unloading place and should
        // act only after actually arriving, or the customer may complain.
        val message = "系统检测你与${if (isLoading) "装货地" else "卸货地"}距离较远，请在实际到达后操作，否则客户可能投诉"
        fragment?.activity?.run {
            val cancelText = this.getString(R.string.hll_common_cancel)
            val confirmText = this.getString(R.string.order_confirm_arrived)
            this.showCommonDialog(
                "温馨提示",
                message,
                cancelText,
                confirmText,
                false
            ) {
                // On confirm, actionUpdate runs before the per-point flag is written. Anything it
                // reads from that key synchronously still sees the earlier value; later reads by
                // updatePointStatus see true.
                if (it) {
                    actionUpdate()
                    KvEngine.withDefault().putBoolean("_key_range_check_confirm_" + orderInfo.getCurrentPointInfo()?.pointNo, true)
                    // 确认到达 (confirm arrival) and 取消 (cancel) are the labels passed to actionClick
                    // for the two choices.
                    actionClick("确认到达")
                } else {
                    actionClick("取消")
                }
            }
        }
        MethodTracer.exit(
            1647468,
            "com.wellaria.zenverex.cdriver.order.page.helper.DriverOperateOrderHelper.beyondElectronicFence (Lcom.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse;Ljava.lang.String;Lkotlin.jvm.functions.Function0;Lkotlin.jvm.functions.Function1;Lkotlin.jvm.functions.Function0;)V"
        )
    }
}
