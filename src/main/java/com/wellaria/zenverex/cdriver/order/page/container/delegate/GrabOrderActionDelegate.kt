/*
 * Reacts to grab-order events for a driver, either in a hall list of orders or on a single order's
 * page, and drives the grab overlays from them. MQTT messages enter through
 * receiveGrabMessageInHall or receiveGrabMessage, and a server status snapshot enters through
 * handleCurrentOrderGrabStatus. These paths share one countdown subscription, the joinedGrab flag
 * and the success and toast flags. The countdown ends by asking grabListener for the result, so
 * init must run before the countdown ends. Success closes the current activity and opens the bill
 * detail page. release is the single place that stops the countdown.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

import android.content.Context
import androidx.fragment.app.Fragment
import com.ellenia.wp.aerial.Aerial
import com.wellaria.driver.common.extension.getActivity
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.monitor.GrabOrderMonitor
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage
import com.wellaria.zenverex.cdriver.map.abi.MapNavigator
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator
import com.wellaria.zenverex.cdriver.order.entity.grab.RTCMessageSubType
import com.wellaria.zenverex.cdriver.order.entity.misc.UnusedEntity
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderStatusResponse
import com.wellaria.zenverex.cdriver.order.page.container.provider.DelegateProvider
import com.wellaria.zenverex.cdriver.order.page.container.provider.OverlayMarker
import com.wellaria.zenverex.cdriver.order.page.container.overlay.GrabOrderButtonOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.GrabOrderNewsOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.GrabOrderRefreshOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.view.GrabHallRecyclerView
import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout
import com.wellaria.zenverex.cdriver.order.showLocationSettingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * Handles grab-order MQTT messages, the grab status of the current order and the grab countdown.
 */
class GrabOrderActionDelegate {

    /**
     * Holds the running countdown. A null or disposed value lets the next countdown request start
     * a new timer; a live one makes later requests return early.
     */
    private var disposable: Disposable? = null
    private var grabListener: GrabOrderRequestDelegate? = null

    /**
     * Order used by the status-snapshot path and its countdown. The MQTT paths use the order
     * number carried in each message instead.
     */
    @Volatile
    private var orderNo: String? = null

    /**
     * Read when a countdown ends, which can be a second after it was set. Only a true value
     * triggers the grab-result request.
     */
    @Volatile
    var joinedGrab: Boolean? = null
        private set

    /**
     * Guards grabSuccess so the overlay update and navigation happen at most once. Nothing in this
     * class resets it.
     */
    @Volatile
    var grabSucceeded: Boolean? = false

    /**
     * Shared by grabFailure and grabOrderCanceled, so the two paths show at most one alert toast
     * between them.
     */
    @Volatile
    var failureToastShown: Boolean? = false

    private var contentItem: OverlayMarker? = null
    private var overlayContainer: OverlayContainerLayout? = null
    private var refreshOverlay: GrabOrderRefreshOverlayView? = null
    private var newsOverlay: GrabOrderNewsOverlayView? = null
    private var grabButtonOverlay: GrabOrderButtonOverlayView? = null

    private val context: Context?
    private val contentItemManager: DelegateProvider?

    constructor(context: Context?, contentItemManager: DelegateProvider?) {
        this.context = context
        this.contentItemManager = contentItemManager
        // The overlay views are looked up once here. If the provider or its container delegate is
        // null, they stay null and every later overlay call does nothing.
        contentItemManager?.containerDelegate?.apply {
            contentItem = contentContainer
            overlayContainer = contentOverlayViews?.getOverlayContainer()
            refreshOverlay = overlayContainer?.getGrabOrderRefreshOverlayView()
            newsOverlay = overlayContainer?.getGrabOrderNewsOverlayView()
            grabButtonOverlay = overlayContainer?.getGrabOrderButtonOverlayView()
        }
    }

    /**
     * Stops the countdown and clears the reference so that a later countdown can start.
     */
    fun release() {
        disposable?.dispose()
        disposable = null
    }

    fun getContext(): Context? {
        return context
    }

    /**
     * Until this runs, grabListener is null and a finished countdown requests no grab result.
     */
    fun init() {
        grabListener = contentItemManager?.grabDelegate
    }

    fun setOrderNo(orderNo: String?) {
        this.orderNo = orderNo
    }

    /**
     * The location subscription is not stored in disposable, so release does not cancel it. The
     * coordinate type is upper-cased before it reaches the callback.
     */
    fun slideJoinGrabOrder(fragment: Fragment?, locationCallback: (longitude: Double, latitude: Double, coordType: String?) -> Unit) {
        if (fragment == null) {
            return
        }
        MapNavigator.getLocation(fragment.requireActivity())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ location ->
                locationCallback(location.longitude, location.latitude, location.coordType.uppercase())
            }, {
                // On failure the driver is sent to the location settings dialog and no callback is
                // made.
                LogUtils.onlineLogger().info("hll_location", "OrderDetailFragment: 获取位置失败")
                fragment.activity?.showLocationSettingDialog()
                it.printStackTrace()
            })
    }

    /**
     * Hall-list handling: failed and canceled orders are dropped from the list, and a new order
     * triggers a list refresh. Other subtypes and message types are ignored.
     */
    fun receiveGrabMessageInHall(message: RTCMqttMessage?) {
        if (message == null) return
        LogUtils.offlineLogger().debug("GrabOrderHallActionDelegate", "通知抢单 - $message")
        if (message.msgType == 1) {
            when (message.msgSubType) {
                RTCMessageSubType.MESSAGE_SUB_FAILED.value -> removeOrder(message.orderNo)
                // The refresh is signalled twice, once as an EventBus event and once on the
                // refresh-grab-list data bus channel.
                RTCMessageSubType.MESSAGE_SUB_NEW.value -> {
                    EventBus.getDefault().post(UnusedEntity())
                    HllDataBus.with<Boolean>("event_refresh_grab_list").post(true)
                }
                RTCMessageSubType.MESSAGE_SUB_CANCELED.value -> {
                    removeOrder(message.orderNo)
                    LogUtils.consoleLogger().debug("GrabOrderHallActionDelegate", "通知抢单 - ${message.orderNo}单取消")
                }
            }
        }
    }

    fun refreshFinish() {
        refreshOverlay?.performOutAnimation()
        newsOverlay?.finishToFreshOrders()
    }

    /**
     * Works only when the content container is a GrabHallRecyclerView. Any other container makes
     * this a no-op.
     */
    private fun removeOrder(orderNo: String?) {
        (this.contentItem as? GrabHallRecyclerView)?.remove(orderNo)
    }

    /**
     * Single-order handling. Success, failure, cancel and new-order messages all stop the running
     * countdown, while a start message may begin one.
     */
    fun receiveGrabMessage(message: RTCMqttMessage?) {
        if (message == null) return

        LogUtils.offlineLogger().debug("GrabOrderActionDelegate", "通知抢单 - $message")

        if (message.msgType == 1) {
            when (message.msgSubType) {
                RTCMessageSubType.MESSAGE_SUB_START.value -> notifyStartedGrabOrder(message)
                RTCMessageSubType.MESSAGE_SUB_FAILED.value -> {
                    grabFailure(message.orderNo)
                    LogUtils.offlineLogger().debug("GrabOrderActionDelegate", "通知抢单 - 抢单失败")
                    LogUtils.consoleLogger().debug("GrabOrderActionDelegate", "通知抢单 - 抢单失败")
                }
                RTCMessageSubType.MESSAGE_SUB_SUCCESS.value -> {
                    release()
                    grabSuccess(message.orderNo)
                    LogUtils.offlineLogger().debug("GrabOrderActionDelegate", "通知抢单 - 抢单成功")
                    LogUtils.consoleLogger().debug("GrabOrderActionDelegate", "通知抢单 - 抢单成功")
                }
                RTCMessageSubType.MESSAGE_SUB_CANCELED.value -> {
                    grabOrderCanceled(message.orderNo)
                    LogUtils.offlineLogger().debug("GrabOrderActionDelegate", "通知抢单 - 抢单取消")
                    LogUtils.consoleLogger().debug("GrabOrderActionDelegate", "通知抢单 - 抢单取消")
                }
                RTCMessageSubType.MESSAGE_SUB_NEW.value -> release()
            }
        }
    }

    /**
     * A start message arriving while a countdown is running is ignored, so repeated start messages
     * do not restart the timer.
     */
    private fun notifyStartedGrabOrder(message: RTCMqttMessage?) {
        if (message == null) return

        if (disposable?.isDisposed == false) {
            LogUtils.offlineLogger().debug("GrabOrderActionDelegate", "通知抢单 - 正在倒计时")
            LogUtils.consoleLogger().debug("GrabOrderActionDelegate", "通知抢单 - 正在倒计时")
            return
        }

        // Missing attributes default to 0, which makes the remaining time negative and sends the
        // countdown straight to its end branch.
        val startTimestamp = message.attributes?.startGrabTimestamp ?: 0L
        val plusTimeWindow = message.attributes?.startGrabTimeWindow ?: 0
        val localTimestamp = Aerial.now()
        // Integer division truncates. Example: start 100000 ms, window 10 s, now 103500 ms gives
        // (110000 − 103500) / 1000 = 6 seconds.
        val secondsToCountDown = (startTimestamp + plusTimeWindow * 1000L - localTimestamp) / 1000
        grabCountingDownTask(message.orderNo, plusTimeWindow, secondsToCountDown)
    }

    /**
     * The response's null check comes first, so a null response leaves every flag untouched.
     * Otherwise joinedGrab is reset to false and only the already-joined branch sets it back to
     * true. Status values with no branch below only reset the flag and update the button overlay.
     */
    fun handleCurrentOrderGrabStatus(grabOrderStatusResult: GrabOrderStatusResponse?, basicInfoResp: GrabOrderInfoResponse?) {
        if (grabOrderStatusResult == null) {
            return
        }

        joinedGrab = false

        this.grabButtonOverlay?.onGrabStatusLoaded(grabOrderStatusResult)

        when (grabOrderStatusResult.fulfillmentStatus) {
            2 -> {
                LogUtils.onlineLogger().debug("hll_grab_order", "订单待开始")
                release()
                // The success path is taken only when the order's driver id matches the logged-in
                // driver.
                if (grabOrderStatusResult.fid == AccountManager.getDriverId()) {
                    grabSuccess(basicInfoResp?.fulfillmentNo)
                }
            }
            3 -> {
                release()
                if (grabOrderStatusResult.fid == AccountManager.getDriverId()) {
                    grabSuccess(basicInfoResp?.fulfillmentNo)
                }
            }
            4 -> {
                LogUtils.onlineLogger().debug("hll_grab_order", "抢单已结束")
                release()
                if (grabOrderStatusResult.fid == AccountManager.getDriverId()) {
                    grabSuccess(basicInfoResp?.fulfillmentNo)
                } else {
                    grabButtonOverlay?.onFinishedGrab()
                }
            }
            5 -> {
                grabOrderCanceled(basicInfoResp?.fulfillmentNo)
                LogUtils.onlineLogger().info("hll_grab_order", "订单已取消")
            }
            1 -> {
                CoreLogWrapper.logPickupOrderNet(orderNo, "grabStatusResult = $grabOrderStatusResult")

                // Unlike the message path, a missing window defaults to 10 seconds here. A missing
                // start time of 0 again produces a negative remaining time.
                val plusTimeWindow = grabOrderStatusResult.startGrabTimeWindow ?: 10
                val startTimestamp = grabOrderStatusResult.startGrabTimestamp ?: 0L
                val localTimestamp = Aerial.now()
                val secondsToCountDown = (startTimestamp + plusTimeWindow * 1000L - localTimestamp) / 1000
                val alreadyJoined = grabOrderStatusResult.isAlreadyJoinGrab == true
                if (alreadyJoined) {
                    joinedGrab = true
                    grabButtonOverlay?.onJoinedToWaitingGrabResult()
                    grabCountingDownTask(orderNo, plusTimeWindow, secondsToCountDown)
                } else {
                    // A null start time selects the not-started button state and starts no
                    // countdown.
                    if (grabOrderStatusResult.startGrabTimestamp == null) {
                        grabButtonOverlay?.onUnJoinedToNotStartedPK()
                        LogUtils.offlineLogger().info("hll_grab_order", "暂无人抢${orderNo}单")
                    } else {
                        grabButtonOverlay?.onUnJoinedToStartedPK()
                        grabCountingDownTask(orderNo, plusTimeWindow, secondsToCountDown)
                        LogUtils.offlineLogger().info("hll_grab_order", "已有人抢该${orderNo}单")
                    }
                }
            }
        }
    }

    /**
     * The log entry is written before the running-timer check, so it also appears when the request
     * is ignored.
     */
    private fun grabCountingDownTask(orderNo: String?, countDownTotalSeconds: Int, secondsToCountDown: Long?) {
        CoreLogWrapper.logPickupOrderBehavior(orderNo, "count down start")

        if (disposable?.isDisposed == false) {
            LogUtils.onlineLogger().info("hll_grab_order", "正在计时")
            return
        }

        // When no time is left, the end handling runs after a 1-second delay without any ticking.
        if ((secondsToCountDown ?: 0L) <= 0L) {
            LogUtils.onlineLogger().info("hll_grab_order", "倒计时时间已到")
            MainHandler.postDelay({
                grabButtonOverlay?.onGrabCountDownEnd()
                if (joinedGrab == true) {
                    grabListener?.getOrderGrabResult(orderNo.orEmpty())
                }
            }, 1000)
            return
        }

        // Ticks every 50 ms; leftTime is the remaining countdown in milliseconds
        disposable = Observable
            .interval(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .take(((secondsToCountDown ?: 0L) + 1) * 1000)
            .subscribe {
                val leftTime = ((secondsToCountDown ?: 0L) * 1000 - it * 50)
                if (leftTime <= 0L) {
                    // The subscription disposes itself before the delayed end handling runs. The
                    // tick that reaches zero still reports leftTime 0 to the overlay.
                    disposable?.dispose()
                    MainHandler.postDelay({
                        CoreLogWrapper.logPickupOrderBehavior(orderNo, "count down end")
                        grabButtonOverlay?.onGrabCountDownEnd()
                        if (joinedGrab == true) {
                            grabListener?.getOrderGrabResult(orderNo.orEmpty())
                        }
                    }, 1000)
                }
                grabButtonOverlay?.onGrabStateChanged(leftTime, countDownTotalSeconds, joinedGrab)
            }
    }

    /**
     * The activity is finished and the bill detail page is opened after a 1-second delay, which
     * leaves the success state visible meanwhile.
     */
    private fun grabSuccess(orderNo: String?) {
        if (grabSucceeded == false) {
            grabSucceeded = true
            grabButtonOverlay?.onGrabSuccessful(orderNo)
            MainHandler.postDelay({
                getContext()?.getActivity()?.finish()
                BillDetailNavigator.openBillDetail("", orderNo)
            }, 1000)
        }
    }

    /**
     * Stops the countdown first. The toast is shown only once, but the failure state reaches the
     * overlay on every call.
     */
    private fun grabFailure(orderNo: String?) {
        release()
        if (failureToastShown == false) {
            failureToastShown = true
            ToastUtils.show("未抢到该订单", ToastUtils.ToastType.ALERT)
        }
        grabButtonOverlay?.onGrabFailure(orderNo)
    }

    /**
     * A monitoring event is uploaded on every cancel, even when the toast was already suppressed.
     */
    private fun grabOrderCanceled(orderNo: String?) {
        release()
        if (failureToastShown == false) {
            failureToastShown = true
            ToastUtils.show("该订单已取消", ToastUtils.ToastType.ALERT)
        }

        grabButtonOverlay?.onCanceledGrab()

        GrabOrderMonitor.uploadGrabMonitorProcessJoin(
            GrabOrderMonitor.grabOrderTypeMapper(orderNo.orEmpty()),
            "102",
            extra = "客户取消订单")
    }

    companion object
}
