/*
 * Connects MultiTypeAdapter lists to HllRecyclerView, works out the driver's current stop and its
 * loading, unloading or in-transit state from an OrderDetailInfoResponse, opens order dialogs, and
 * formats values for display and tracking. The stop-state checks rely on getCurrentPointInfo,
 * which matches currentPoint against the stop list and otherwise falls back by freight status. The
 * loading, unloading and forward checks first exclude region orders through checkRegionOrder.
 * Every dialog helper does nothing for a null activity, and the phone dialogs report user choices
 * through trackClick with fixed labels. sendImMessageToUser publishes a waiting-timer status
 * message over MQTT.
 */
@file:JvmName("OrderExtKt")

package com.wellaria.zenverex.cdriver.order

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellaria.driver.common.extension.configRecyclerView
import com.wellaria.driver.common.utils.BeanUtils
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.driver.common.utils.DeviceUtil
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.PhoneUtils
import com.wellaria.driver.common.widget.dialog.CommonMessageDialog
import com.wellaria.driver.common.widget.recyclerview.HllRecyclerView
import com.wellaria.driver.core.manager.DialogCoreManager
import com.ellenia.wp.lib.mqtt.MqttSdk
import com.wellaria.zenverex.cdriver.common.customview.CommonDialog
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.mqtt.MqttManager
import com.wellaria.zenverex.cdriver.common.mqtt.data.CoMqttMessage
import com.wellaria.zenverex.cdriver.order.entity.data.BillStatus
import com.wellaria.zenverex.cdriver.order.entity.data.FreightStatus
import com.wellaria.zenverex.cdriver.order.entity.data.NodeStatus
import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.data.PointFlow
import com.wellaria.zenverex.cdriver.order.entity.data.PointStatus
import com.wellaria.zenverex.cdriver.order.entity.data.PointType
import com.wellaria.zenverex.cdriver.order.entity.data.WaitingFeeConfig
import com.wellaria.zenverex.cdriver.order.entity.response.ControlUserResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.RoutePoint
import com.wellaria.zenverex.cdriver.order.entity.response.WaitingFeeDetailResponse
import com.wellaria.zenverex.cdriver.order.entity.response.WaitingFeeItem
import com.wellaria.zenverex.cdriver.order.page.adapter.binder.ControlOrderPointFlowViewBinder
import com.wellaria.zenverex.cdriver.order.page.adapter.binder.ControlUserViewBinder
import com.wellaria.zenverex.cdriver.order.page.adapter.binder.GrabOrderAddressViewBinder
import com.wellaria.zenverex.cdriver.order.page.adapter.binder.OrderPointItemViewBinder
import com.wellaria.zenverex.cdriver.order.page.adapter.binder.SpacesItemDecoration
import com.wellaria.zenverex.cdriver.order.page.adapter.binder.WaitingFeeAddressViewBinder
import com.wellaria.zenverex.cdriver.order.page.dialog.DialPhoneNumberDialog
import com.wellaria.zenverex.cdriver.order.page.dialog.OrderNonPlanedCallPhoneAlterDialog
import com.wellaria.zenverex.cdriver.order.page.dialog.OrderNonPlanedCallPhoneDialog
import com.wellaria.zenverex.cdriver.order.page.dialog.OrderNonPlanedInputPhoneNumberAlterDialog
import com.wellaria.zenverex.cdriver.order.page.dialog.OrderNonPlanedInputPhoneNumberDialog
import com.wellaria.zenverex.cdriver.order.page.dialog.WaitingGrabResultDialog
import com.wellaria.zenverex.cdriver.order.page.dialog.WaitingTimeDetailDialog
import com.wellaria.zenverex.cdriver.order.page.dialog.WhatIsWaitingFeeDialog
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONObject

/**
 * 初始化停靠点的RecyclerView
 */
fun HllRecyclerView.setupPointRecycleView(
    context: Context,
    businessType: Int? = null,
    loadGoodsCount: Int? = null,
    freightStatus: Int? = null,
    adapter: MultiTypeAdapter?,
    dataList: List<PointData>,
    recordClickCallBack: (data: RecordClickEvent) -> Unit = {}
) {
    // Each call installs a new LinearLayoutManager and registers the binder on the given adapter.
    // The class linker always maps PointData to one OrderPointItemViewBinder, which gets the three
    // status values and passes record clicks to recordClickCallBack.
    configRecyclerView(LinearLayoutManager(context))
    adapter?.register(PointData::class.java)?.to(
        OrderPointItemViewBinder(
            businessType, loadGoodsCount, freightStatus
        ) { item ->
            recordClickCallBack(item)
        }
    )?.withClassLinker { position, data ->
        OrderPointItemViewBinder::class.java
    }
    // The adapter is attached before its items are set. With a null adapter, the view's adapter
    // becomes null and no items are assigned.
    this.adapter = adapter
    adapter?.items = dataList
}

/**
 * 抢单后的地址展示
 */
fun HllRecyclerView.setupGrabPointAddressRecycleView(
    context: Context?,
    adapter: MultiTypeAdapter?,
    showCopy: Boolean?,
    points: List<RoutePoint>
) {
    // A null context returns before any setup, so the view keeps the adapter and layout it already
    // had.
    if (context == null) {
        return
    }
    configRecyclerView(LinearLayoutManager(context))
    // showCopy goes to GrabOrderAddressViewBinder unchanged, including null. Every RoutePoint row
    // uses that one binder.
    adapter?.register(RoutePoint::class.java)?.to(
        GrabOrderAddressViewBinder(showCopy)
    )?.withClassLinker { position, data ->
        GrabOrderAddressViewBinder::class.java
    }
    this.adapter = adapter
    adapter?.items = points
}

/**
 * 等候费用的地址
 */
fun HllRecyclerView.setupWaitingFeeAddressRecycleView(
    context: Context?,
    adapter: MultiTypeAdapter?,
    wayPointList: ArrayList<WaitingFeeItem>?
) {
    if (context == null) {
        return
    }
    // A null list skips all setup, including the layout manager. The sibling helpers only check
    // the context.
    wayPointList?.let {
        configRecyclerView(LinearLayoutManager(context))
        adapter?.register(WaitingFeeItem::class.java)?.to(
            WaitingFeeAddressViewBinder()
        )?.withClassLinker { position, data ->
            WaitingFeeAddressViewBinder::class.java
        }
        this.adapter = adapter
        adapter?.items = wayPointList
    }
}

/**
 * 管控员单流程
 */
fun HllRecyclerView.setupControlOrderPointFlowRecycleView(
    context: Context?,
    adapter: MultiTypeAdapter?,
    datas: List<PointFlow>,
    clickDetail: (PointFlow) -> Unit
) {
    if (context == null) {
        return
    }
    configRecyclerView(LinearLayoutManager(context))
    // This guard stops repeated calls on the same view from stacking more SpacesItemDecoration
    // instances and widening the gaps. It also skips adding one when any other decoration is
    // already present.
    if (itemDecorationCount == 0) {
        addItemDecoration(SpacesItemDecoration(0, 20))
    }
    // Row taps from ControlOrderPointFlowViewBinder are passed to clickDetail with the tapped
    // PointFlow.
    adapter?.register(PointFlow::class.java)?.to(
        ControlOrderPointFlowViewBinder { clickDetail(it) }
    )?.withClassLinker { position, data ->
        ControlOrderPointFlowViewBinder::class.java
    }
    this.adapter = adapter
    adapter?.items = datas
}

/**
 * 管控员司机单流程
 */
fun HllRecyclerView.setupControlUserRecycleView(
    context: Context?,
    adapter: MultiTypeAdapter?,
    datas: ArrayList<ControlUserResponse>,
    click: (ControlUserResponse) -> Unit
) {
    if (context == null) {
        return
    }
    configRecyclerView(LinearLayoutManager(context))
    // This follows the same pattern as the point-flow list but adds no spacing decoration. A tap
    // on a row calls click with that row's ControlUserResponse.
    adapter?.register(ControlUserResponse::class.java)?.to(
        ControlUserViewBinder { click(it) }
    )?.withClassLinker { position, data ->
        ControlUserViewBinder::class.java
    }
    this.adapter = adapter
    adapter?.items = datas
}

/**
 * 获取订单当前的停靠点，考虑司机未抢单情况
 */
fun OrderDetailInfoResponse?.getCurrentPointInfo(): PointData? {
    // First pass: return the stop whose pointNo equals currentPoint. A null order or a null points
    // list falls through to the fallbacks below.
    val curPointNo = this?.currentPoint
    this?.points?.forEach {
        if (it.pointNo == curPointNo) {
            return it
        }
    }

    // Reached when no stop matched, for example when currentPoint is null. An under-way region
    // order gets the second stop, so points needs at least two entries. Every other case gets the
    // first stop, whether or not the order is waiting to start.
    return if (this.checkIfPointUp()) {
        //点位货，用信息的第二个点为可以切换的点
        this?.points?.get(1)
    } else {
        //如果是待开始状态，默认是第一个点
        if (this?.freightStatus?.equals(FreightStatus.WAIT_START.value) == true) {
            this?.points?.get(0)
        } else {
            //其他状态，如果没有currentPoint,表明是装货点
            this?.points?.get(0)
        }
    }
}

/**
 * 判断是否是第一个停靠点
 */
fun OrderDetailInfoResponse?.checkIfFirstCurrentPoint(): Boolean {
    // A null currentPoint returns false. Otherwise the result is true only when the first stop's
    // pointNo matches currentPoint, and an empty points list gives false.
    val currentPoint = this?.currentPoint ?: return false
    return this?.points?.firstOrNull()?.pointNo == currentPoint
}

/**
 * 是否是点位上货的订单
 */
fun OrderDetailInfoResponse?.checkIfPointUp(): Boolean {
    // Unlike checkRegionOrder, this also requires freightStatus to be UNDER_WAY. For example,
    // regionFreight 1 with a null currentPoint and WAIT_START gives false here but true there.
    return if (this?.freightStatus == FreightStatus.UNDER_WAY.value) {
        this?.regionFreight == 1 && this?.currentPoint == null
    } else {
        false
    }
}

/**
 * 判断是否进入运输中状态，即去下一个卸货点，旧版数据逻辑
 */
fun OrderDetailInfoResponse?.checkIfForwardUnLoadPoint(): Boolean {
    // A region order without a current stop never counts as heading to an unloading point.
    if (checkRegionOrder()) {
        return false
    }
    val currentPointInfo = this.getCurrentPointInfo() ?: return false
    // The result is true only when the resolved stop is ON_THE_WAY and is not a LOADING-type stop.
    // An ON_THE_WAY loading stop gives false.
    val isCompleteLoad = currentPointInfo.pointType == PointType.LOADING.value

    return if (currentPointInfo.pointStatus == PointStatus.ON_THE_WAY.value && !isCompleteLoad) {
        true
    } else {
        false
    }
}

/**
 * 判断是否是装货状态
 */
fun OrderDetailInfoResponse?.checkIfLoading(): Boolean {
    if (checkRegionOrder()) {
        return false
    }

    // Loading means the resolved stop is HAVE_REACHED or HAVE_RECORDED and its pointType is
    // LOADING. checkIfUnLoading uses the same status test with the type test inverted, so for any
    // one order at most one of the two is true.
    val currentPointInfo = this.getCurrentPointInfo() ?: return false
    val isCompleteLoad = currentPointInfo.pointType == PointType.LOADING.value
    return if (currentPointInfo.pointStatus == PointStatus.HAVE_REACHED.value || currentPointInfo.pointStatus == PointStatus.HAVE_RECORDED.value) {
        isCompleteLoad
    } else {
        false
    }
}

/**
 * 判断是否是卸货状态  //已完货，在非装货点，即卸货点
 */
fun OrderDetailInfoResponse?.checkIfUnLoading(): Boolean {
    if (checkRegionOrder()) {
        return false
    }
    // Any reached or recorded stop that is not of LOADING type counts as unloading, whatever its
    // other type value.
    val currentPointInfo = this.getCurrentPointInfo() ?: return false
    val isCompleteLoad = currentPointInfo.pointType == PointType.LOADING.value
    return if (currentPointInfo.pointStatus == PointStatus.HAVE_REACHED.value || currentPointInfo.pointStatus == PointStatus.HAVE_RECORDED.value) {
        !isCompleteLoad
    } else {
        false
    }
}

/**
 * 运输中状态下，到达了用时时间
 */
fun OrderDetailInfoResponse?.checkIfReachUseTime(): Boolean {
    // True once currentTime is later than useTime by at least one unit of the result. A zero or
    // negative difference gives false. Example: useTime 10:00:00 and currentTime 10:00:05 give 5,
    // so the result is true.
    return this@checkIfReachUseTime.surplusUseTime() > 0
}

/**
 * 用时时间减去当前时间，得出剩余秒数
 */
fun OrderDetailInfoResponse?.surplusUseTime(): Long {
    // Both times are parsed from the order with the same pattern, so both must be in yyyy-MM-dd
    // HH:mm:ss form.
    val useTime =
        DateUtils.stringTimeToTimestamp("yyyy-MM-dd HH:mm:ss", this?.useTime)
    val currentTime =
        DateUtils.stringTimeToTimestamp("yyyy-MM-dd HH:mm:ss", this?.currentTime)
    // The result is currentTime minus useTime, not the reverse, divided by 1000 with integer
    // division. A difference of 4500 gives 4.
    return (currentTime - useTime) / 1000
}

// 判断该订单是否是区域订单，可能该区域回单当时停留在一个网格内则currenPoint为空，在另一个网格内则currentPoint为当前停靠点编号
fun OrderDetailInfoResponse?.checkRegionOrder(): Boolean {
    // This is the checkIfPointUp test without the freightStatus condition. A region order that
    // does have a currentPoint is not treated as a region order here.
    return this?.regionFreight == 1 && this?.currentPoint == null
}

fun FragmentActivity?.showWaitingGrabResultDialog() {
    if (this != null) {
        WaitingGrabResultDialog.show(this)
    }
}


fun FragmentActivity?.showInputPhoneNumberDialog(trackClick: (String) -> Unit) {
    if (this != null) {
        // A null or empty result is tracked as a cancel. Otherwise PhoneUtils dials the entered
        // number and the call is tracked.
        OrderNonPlanedInputPhoneNumberDialog.show(this).subscribe {
            if (it.isNullOrEmpty()) {
                trackClick("取消")
            } else {
                PhoneUtils.callPhone(it)
                trackClick("立即呼叫")
            }
        }
    }
}

fun FragmentActivity?.showDialPhoneNumberDialog(
    phoneNumber: String?,
    callType: String? = null,
    trackClick: (String) -> Unit
) {
    if (this != null) {
        // true dials the phoneNumber that was passed in, not a number from the dialog. false is
        // tracked as a cancel.
        DialPhoneNumberDialog.show(this, phoneNumber, callType).subscribe {
            if (it) {
                PhoneUtils.callPhone(phoneNumber)
                trackClick("拨打电话")
            } else {
                trackClick("取消")
            }
        }
    }
}

fun FragmentActivity?.showNonPlanedDialPhoneNumberDialog(
    phoneNumber: String?,
    trackClick: (String) -> Unit, getCallPhone: (String?) -> Unit
) {
    if (this != null) {
        OrderNonPlanedCallPhoneDialog.show(this, phoneNumber).subscribe {
            // Choice codes: 1 calls the given number, 2 is a cancel, and 3 opens the number-entry
            // dialog. Any other value is ignored.
            when (it) {
                1 -> {
                    getCallPhone.invoke(phoneNumber)
                    trackClick("拨打电话")
                }
                2 -> {
                    trackClick("取消电话")
                }
                3 -> {
                    // The entry dialog's result arrives later. So 更改电话 is tracked at once, and
                    // 拨打电话 or 取消电话 follows when the user finishes.
                    OrderNonPlanedInputPhoneNumberDialog.show(this).subscribe {
                        // BeanUtils.isNotEmpty decides whether the entered number is used.
                        // getCallPhone does the calling, so this helper never dials on its own.
                        if (BeanUtils.isNotEmpty(it)) {
                            getCallPhone.invoke(it)
                            trackClick("拨打电话")
                        } else {
                            trackClick("取消电话")
                        }
                    }
                    trackClick("更改电话")
                }
            }
        }
    }
}

/**
 * The separate JVM name lets Java callers pick this Activity overload. It uses the Alter dialog
 * variants but the same choice codes and tracking labels.
 */
@JvmName("showActivityNonPlanedDialPhoneNumberDialog")
fun Activity?.showNonPlanedDialPhoneNumberDialog(
    phoneNumber: String?,
    trackClick: (String) -> Unit, getCallPhone: (String?) -> Unit
) {
    if (this != null) {
        OrderNonPlanedCallPhoneAlterDialog.show(this, phoneNumber).subscribe {
            when (it) {
                1 -> {
                    getCallPhone.invoke(phoneNumber)
                    trackClick("拨打电话")
                }
                2 -> {
                    trackClick("取消电话")
                }
                3 -> {
                    OrderNonPlanedInputPhoneNumberAlterDialog.show(this).subscribe {
                        if (BeanUtils.isNotEmpty(it)) {
                            getCallPhone.invoke(it)
                            trackClick("拨打电话")
                        } else {
                            trackClick("取消电话")
                        }
                    }
                    trackClick("更改电话")
                }
            }

        }
    }
}

fun FragmentActivity?.showLocationSettingDialog() {
    // Nothing is shown for a null activity. The confirm button sends the user to the location
    // settings through DeviceUtil.
    this?.let { activity ->
        DialogCoreManager.newBuilder(activity)
            .setTitle("定位权限申请")
            .setMessage(
                """当前应用缺少定位权限。请点击"设置"-开启定位服务"""
            )
            .setConfirmText("设置")
            .setCancelButton(R.string.cancel)
            .setPositiveListener { dialog, _ ->
                DeviceUtil.goLocationSetting()
                false
            }
            .show()
    }
}


fun FragmentActivity?.showCommonDialog(
    title: String,
    message: String,
    cancelStr: String,
    confirmStr: String,
    showDoNotShow: Boolean,
    callback: (Boolean) -> Unit = {}
) {
    if (this != null) {
        // callback receives each boolean that CommonDialog emits.
        CommonDialog.show(this, title, message, cancelStr, confirmStr, showDoNotShow).subscribe {
            callback.invoke(it)
        }
    }
}

fun FragmentActivity?.showCommonMessageDialog(
    title: String,
    message: String,
    leftStr: String,
    rightStr: String,
    isCrossVisible: Boolean,
    listener: CommonMessageDialog.OnListener
) {
    // setCancelable(false) and setCanceledOnTouchOutside(false) stop the back key and outside taps
    // from dismissing the dialog. isCrossVisible controls whether the cross is shown.
    this?.run {
        CommonMessageDialog.Builder(this)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitle(title)
            .setMessage(message)
            .setLeft(leftStr)
            .setRight(rightStr)
            .setCrossVisible(isCrossVisible)
            .setListener(listener)
            .show()
    }
}


fun FragmentActivity?.showWhatIsWaitingFeeDialog(
    response: OrderDetailInfoResponse?,
    config: WaitingFeeConfig?
) {
    // Only the activity is null-checked. The possibly-null response and config go straight to the
    // dialog, here and in the waiting-time helper below.
    this?.run {
        WhatIsWaitingFeeDialog.show(this, response, config)
    }
}


fun FragmentActivity?.showWaitingTimeDetailDialog(
    response: WaitingFeeDetailResponse?,
    config: WaitingFeeConfig?
) {
    this?.run {
        WaitingTimeDetailDialog.show(this, response, config)
    }
}


fun String?.splitLatLng(tag: String = ","): java.util.ArrayList<Double>? {
    if (this == null) return null
    var latLng = java.util.ArrayList<Double>()
    val fromLocation = this.split(tag)
    if (fromLocation.isNotEmpty()) {
        if (fromLocation.size == 1) {
            latLng.add(fromLocation[0].toDouble())
        } else {
            latLng.add(fromLocation[0].toDouble())
            latLng.add(fromLocation[1].toDouble())
        }
        return latLng
    }
    return null
}


//订单类型 1区域，其他是点位
fun OrderDetailInfoResponse?.getRegionFreightType() =
    if (this == null) "" else if (this?.regionFreight == 1) "区域订单" else "点位订单"

//订单状态
fun OrderDetailInfoResponse?.getTrackOrderStatus() = if (this == null) "" else {
    // A non-null order whose freightStatus is outside the four listed values, including null, maps
    // to 其他.
    when (this?.freightStatus) {
        FreightStatus.UNDER_WAY.value -> "进行中"
        FreightStatus.WAIT_START.value -> "待开始"
        FreightStatus.FINISHED.value -> "已完成"
        FreightStatus.CANCELED.value -> "已取消"
        else -> "其他"
    }
}

//判断当前点位是否是装货点
fun OrderDetailInfoResponse?.isLoading(): Boolean {
    // Unlike checkIfLoading, this ignores region orders and point status and looks only at the
    // resolved stop's type.
    val currentPointInfo = this.getCurrentPointInfo() ?: return false
    return currentPointInfo.pointType == PointType.LOADING.value
}

//获取电子围栏文案
fun OrderDetailInfoResponse?.getFenceTipsType(): String {
    // Every case where isLoading is false, including a null order, gives the unloading text.
    return if (this.isLoading()) "到达装货地" else "到达卸货地"
}

//判断当前订单是否未确认订单
fun OrderDetailInfoResponse?.isOrderConfirm(): Boolean {
    if (this == null) return false
    // True only for PENDING_SUBMIT with showAmountFen equal to 1. A null order gives false.
    return this?.billStatus == BillStatus.PENDING_SUBMIT.value && this?.showAmountFen == 1
}

//判断订单是否属于当前登录的司机
fun String?.getVirtualType(): Int {
    // Returns 1 only when this id equals AccountManager.getDriverId(); any other value gives 2.
    return if (AccountManager.getDriverId().equals(this)) {
        1 //当前订单是自己的司机单
    } else {
        2//当前订单代表的是其他司机单
    }
}

//获取订单角色
fun Boolean.getOrderRoleType(): String {
    // true means a personal order. It is labelled as captain when AccountManager.getIsLeader() is
    // 1 and as member for any other value. false always gives the member-order label.
    return if (this) {
        //代表个人单
        if (AccountManager.getIsLeader() == 1) {
            //是队长
            "个人订单-队长"
        } else {
            //队员
            "个人订单-队员"
        }
    } else {
        "队员订单"
    }
}


/**
 * 清空Json
 */
fun JSONObject?.clearJsonObject() {
    if (this != null) {
        // Any exception during removal is caught and printed, so clearing stops but the error does
        // not reach the caller.
        try {
            // 通过迭代器删除，避免遍历时修改导致的并发修改异常
            val iterator = this.keys()
            while (iterator.hasNext()) {
                iterator.next()
                iterator.remove()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

//秒转小时分
fun Int?.getFreeWaitingTime(): String {
    // A null value gives 0分, but 0 gives an empty string because no part is added.
    if (this == null) return "0分"
    var result = ""
    // minute is the total number of minutes, not the remainder: 3725 gives hour 1, minute 62 and
    // second 5. With hours present, the minute shown is 62 rem 60, so the text is 1小时2分 and the
    // seconds are dropped. Under an hour, 125 gives 2分5秒.
    val hour = this?.div(3600)
    val minute = this?.div(60)
    val second = this?.rem(60)
    if (hour ?: 0 > 0) {
        result += "${hour}小时"
        if (minute ?: 0 > 0) result += "${minute?.rem(60)}分"
    } else {
        if (minute ?: 0 > 0) result += "${minute}分"
        if (second ?: 0 > 0) result += "${second}秒"
    }
    return result
}


fun OrderDetailInfoResponse?.sendImMessageToUser(status: Int?) {
    val currentTimeStamp = System.currentTimeMillis()
    // orderId comes from the waiting-fee config and may be null. orderUuid falls back to an empty
    // string.
    val orderId = this?.waitingFeeConfig?.orderId
    val orderUuid = this?.orderUuid ?: ""
    val clientFid = this?.clientFid

    // TIMING selects the start text and key. Every other status, including null, selects the pause
    // text and key.
    val text = if (status == NodeStatus.TIMING.status) "司机开启等候计时" else "司机暂停等候计时"
    val key = if (status == NodeStatus.TIMING.status) {
        "courier_driver_start_waiting_time"
    } else {
        "courier_driver_pause_waiting_time"
    }

    // Sent on the IM channel under the tag that the user's messages to the driver come in on.
    MqttSdk.publish(null, MqttManager.imTopic, GsonUtils.toJson(CoMqttMessage(text, currentTimeStamp, key, orderId, orderUuid, null)), null)
}
