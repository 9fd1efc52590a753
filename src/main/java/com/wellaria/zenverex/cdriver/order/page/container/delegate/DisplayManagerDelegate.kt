/*
 * Drives the order-detail page from order detail responses. It maps the order's freight status and
 * its current point's status onto overlay views, toolbar and background-status texts, and the
 * callbacks the host registers. Ordinary orders go through updateOrderInfo; controlled orders go
 * through updateControlOrderInfo and handleFieldControlOrder. Both flows store in pointStatus and
 * controlOperator the next step that later requests, such as postUpdatePointStatus, read. Waiting
 * fees are timed by RxJava interval tasks, each held in its own Disposable and started only when
 * none is live; clearAllDisposable stops them. Location-based requests fetch one fix through
 * handleOnceLocation and hand the built request object back to the caller's lambda.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.monitor.DoOrderMonitor
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.driver.common.utils.PhoneUtils
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.record.RecordManager
import com.wellaria.zenverex.cdriver.map.abi.MapNavigator
import com.wellaria.zenverex.cdriver.map.abi.entity.CoordTypeEnum
import com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.checkIfFirstCurrentPoint
import com.wellaria.zenverex.cdriver.order.checkIfPointUp
import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.entity.data.FreightStatus
import com.wellaria.zenverex.cdriver.order.entity.data.NodeStatus
import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.data.PointStatus
import com.wellaria.zenverex.cdriver.order.entity.data.PointType
import com.wellaria.zenverex.cdriver.order.entity.data.WaitingFeeConfig
import com.wellaria.zenverex.cdriver.order.entity.request.CheckRangeRequest
import com.wellaria.zenverex.cdriver.order.entity.request.SignOnRequest
import com.wellaria.zenverex.cdriver.order.entity.request.UpdatePointStateRequest
import com.wellaria.zenverex.cdriver.order.entity.request.UploadPointDataRequest
import com.wellaria.zenverex.cdriver.order.entity.response.CarInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.ControlUserResponse
import com.wellaria.zenverex.cdriver.order.entity.response.CurrentWaitingFeeResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.getCurrentPointInfo
import com.wellaria.zenverex.cdriver.order.page.container.provider.OverlayMarker
import com.wellaria.zenverex.cdriver.order.page.container.provider.DelegateProvider
import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout
import com.wellaria.zenverex.cdriver.order.page.dialog.ContactControllerDialog
import com.wellaria.zenverex.cdriver.order.showLocationSettingDialog
import com.wellaria.zenverex.cdriver.order.splitLatLng
import com.wellaria.zenverex.cdriver.order.surplusUseTime
import com.wellaria.zenverex.location.HLLLocation
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Every view update goes through overlayContainer, which is looked up from the provider; all
 * activity-based work goes through the context cast to a FragmentActivity.
 */
class DisplayManagerDelegate(private val context: Context?, provider: DelegateProvider?) {

    /**
     * Set once in init from the provider's container delegate, together with overlayContainer.
     */
    private var contentItemManager: OverlayMarker? = null

    /**
     * Target of almost every view update. It stays null when the provider or its container
     * delegate is null, and then those updates do nothing.
     */
    private var overlayContainer: OverlayContainerLayout? = null

    /**
     * Free waiting-time countdown. For this field and the four below, a non-null, undisposed
     * handle means the task is live, and the matching start method then returns early so a second
     * timer is never stacked.
     */
    private var freeTimeDisposable: Disposable? = null

    /**
     * Use-time countdown. Only disposeUseTimeCountDown disposes it; clearAllDisposable does not.
     */
    private var useTimeDisposable: Disposable? = null

    /**
     * Overtime counter that pushes the growing overtime to the detail overlay each second.
     */
    private var exceedTimeDisposable: Disposable? = null

    /**
     * Task that calls the caller's fee request every 30 seconds.
     */
    private var regularRequestDisposable: Disposable? = null

    /**
     * Task that checks the driver's location against the fence every 10 seconds.
     */
    private var beyondFenceDisposable: Disposable? = null

    /**
     * Code handed to pointStatusListener. It is -2 when no point step is pending or the order is
     * finished or canceled, -1 once the current point is reached, and otherwise a PointStatus
     * value. handleArrivedOrRecordedPoint reads -1 to choose the "arrived" texts over the
     * "recorded" ones.
     */
    private var pointStatusCode = -2

    /**
     * The status the driver's next action moves the current point to, one step ahead of the
     * server. For example, a server NOT_START stores ON_THE_WAY, ON_THE_WAY stores HAVE_REACHED,
     * and HAVE_RECORDED stores HAVE_FINISHED. postUpdatePointStatus sends its eventCode.
     */
    private var pointStatus: PointStatus = PointStatus.NOT_START

    /**
     * The cast throws ClassCastException for a context that is not a FragmentActivity. A null
     * context gives a null activity, and then dialogs, navigation and location fetches do nothing.
     */
    private var activity: FragmentActivity? = context as FragmentActivity?

    private var backTaskListener: (Boolean) -> Unit = {}

    /**
     * All listener fields start as no-op lambdas, so an update that runs before the host registers
     * a listener is dropped, not queued. Each setter replaces the previous listener.
     */
    private var toolBarTitleListener: (String) -> Unit = {}

    private var toolBarRightTitleListener: (String) -> Unit = {}

    /**
     * Receives the status text for the background task, sometimes a literal phrase rather than a
     * string resource.
     */
    private var trackOrderStatusListener: (String) -> Unit = {}

    /**
     * Called with (code, status). The code is usually the new pointStatusCode, but the status is
     * whatever pointStatus holds at the call, which in some branches is the value from before this
     * update.
     */
    private var pointStatusListener: (Int, PointStatus) -> Unit = { _, _ -> }

    /**
     * The controlled-order step the main button performs. It is set by updateControlOrderInfo,
     * handleControlPointStatus or the host, and read by handleFieldControlOrder and
     * updateOverlayView. Volatile, so a write from another thread is seen by the next read.
     */
    @Volatile
    private var controlOperator: ControlOperator = ControlOperator.START

    /**
     * When false, regularCheckBeyondElectronicFence disposes the fence task instead of starting
     * one. A task that is already running is left alone, because the live check comes before this
     * flag.
     */
    @Volatile
    private var beyondFenceCheckEnabled: Boolean = true

    /**
     * If set, clearAllDisposable removes it from MainHandler.
     */
    private var pendingRunnable: Runnable? = null

    init {
        // Looks the views up once, at construction. A null provider or delegate leaves both fields
        // null.
        provider?.containerDelegate?.let {
            contentItemManager = it.contentContainer
            overlayContainer = it.contentOverlayViews?.getOverlayContainer()
        }
    }

    fun getActivity(): FragmentActivity? = activity

    /**
     * 设置后台任务监听器
     */
    fun setBackTaskListener(listener: (Boolean) -> Unit) {
        backTaskListener = listener
    }

    /**
     * 设置应用内ToolBar标题监听器
     */
    fun setToolBarTitleListener(listener: (String) -> Unit) {
        toolBarTitleListener = listener
    }

    /**
     * Returns the listener currently set, so checkIsCanCancelOrder always reaches the latest one
     * set through setToolBarRightTitleListener.
     */
    fun getToolBarRightTitleListener(): (String) -> Unit = toolBarRightTitleListener

    /**
     * 设置应用内ToolBar右标题监听器
     */
    fun setToolBarRightTitleListener(listener: (String) -> Unit) {
        toolBarRightTitleListener = listener
    }

    /**
     * 设置后台任务状态监听
     */
    fun setTrackOrderStatusListener(listener: (String) -> Unit) {
        trackOrderStatusListener = listener
    }

    /**
     * 设置应用内当前状态点监听
     */
    fun setPointStatusListener(listener: (Int, PointStatus) -> Unit) {
        pointStatusListener = listener
    }

    /**
     * 更新按钮当前的操作类型
     */
    fun setCurrentControlOperator(operator: ControlOperator) {
        // This setter does not refresh the overlays; call updateOverlayView afterwards to apply
        // the new step.
        this.controlOperator = operator
    }

    fun getCurrentControlOperator() = controlOperator

    fun setBeyondFenceCheckEnabled(enabled: Boolean) {
        // Read only when a fence check is about to start; see beyondFenceCheckEnabled.
        this.beyondFenceCheckEnabled = enabled
    }

    /**
     * 当前订单是否可以取消
     */
    fun checkIsCanCancelOrder(infoResponse: OrderDetailInfoResponse?) {
        // Unless the logged-in driver's id equals the order's driverId, the right title is cleared
        // and nothing else runs.
        if (AccountManager.getDriverId() != infoResponse?.driverId) {
            toolBarRightTitleListener("")
            return
        }
        // The more-operations title may show only while the order waits to start or is under way.
        val showMore =
            infoResponse?.freightStatus == FreightStatus.UNDER_WAY.value ||
            infoResponse?.freightStatus == FreightStatus.WAIT_START.value
        if (showMore) {
            val currentPointInfo = infoResponse.getCurrentPointInfo()
            // With no current point the listener is not called at all, so the previous right title
            // stays.
            currentPointInfo?.let { point ->
                val pointType = point.pointType
                val currentStatus = point.pointStatus
                // Only loading points show the more-operations title, and only in the not-started,
                // on-the-way, reached and recorded states. An unloading point, or a loading point
                // in any other state, clears it.
                if (PointType.LOADING.value == pointType) {
                    if (currentStatus == PointStatus.NOT_START.value ||
                        currentStatus == PointStatus.ON_THE_WAY.value ||
                        currentStatus == PointStatus.HAVE_REACHED.value) {
                        getToolBarRightTitleListener()(ResourceUtils.getString(R.string.order_more_operation))
                    } else if (currentStatus == PointStatus.HAVE_RECORDED.value) {
                        getToolBarRightTitleListener()(ResourceUtils.getString(R.string.order_more_operation))
                    } else {
                        getToolBarRightTitleListener()("")
                    }
                } else {
                    getToolBarRightTitleListener()("")
                }
            }
        } else {
            toolBarRightTitleListener("")
        }
    }

    /**
     * 更新非管控订单信息
     */
    fun updateOrderInfo(infoResponse: OrderDetailInfoResponse?) {
        // The ownership flag and the order info reach the overlay for every response, null
        // included, before any status branch runs.
        val driverId = AccountManager.getDriverId()
        val isOwn = driverId == infoResponse?.driverId
        overlayContainer?.isOwnOrder(isOwn, infoResponse)

        overlayContainer?.loadOrderInfo(infoResponse)

        // 是否是区域配送，该订单是否立即打卡
        checkClockInImmediately(infoResponse)

        // 检查是否为区域配送订单
        checkOrderType(infoResponse)

        // Listeners are called in order, so a title set by checkClockInImmediately above can be
        // replaced by one the branch below sets. backTaskListener gets true only for a canceled
        // order. A status outside these four changes nothing more.
        if (infoResponse?.freightStatus == FreightStatus.UNDER_WAY.value) {
            // handlePointStatus runs before orderUnderWay, so the point-specific overlay state is
            // set first.
            handlePointStatus(infoResponse)
            overlayContainer?.orderUnderWay(infoResponse)
            backTaskListener(false)
        } else if (infoResponse?.freightStatus == FreightStatus.WAIT_START.value) {
            overlayContainer?.orderWaitingStart(infoResponse)
            // A waiting order is treated as heading to its first point, which makes ON_THE_WAY the
            // next status postUpdatePointStatus sends.
            pointStatusCode = PointStatus.ON_THE_WAY.value
            pointStatus = PointStatus.ON_THE_WAY
            pointStatusListener(PointStatus.ON_THE_WAY.value, pointStatus)
            toolBarTitleListener(context?.getString(R.string.order_wait_start) ?: "")
            trackOrderStatusListener(context?.getString(R.string.order_wait_start) ?: "")
            backTaskListener(false)
        } else if (infoResponse?.freightStatus == FreightStatus.FINISHED.value) {
            // -2 marks that no point step is pending; pointStatus keeps its last value.
            pointStatusCode = -2
            pointStatusListener(-2, pointStatus)
            overlayContainer?.orderFinished(infoResponse)
            toolBarTitleListener(context?.getString(R.string.order_have_finished) ?: "")
            trackOrderStatusListener(context?.getString(R.string.order_have_finished) ?: "")
            backTaskListener(false)
            // Recording for this fulfillment number stops on finish and on cancel alike.
            RecordManager.stopRecord(infoResponse?.fulfillmentNo)
            // Reports the end of the order to the shared monitor with the freight number and the
            // fixed code "3".
            DoOrderMonitor.endDoOrder
                .invoke(infoResponse?.freightNo, "3")
        } else if (infoResponse?.freightStatus == FreightStatus.CANCELED.value) {
            pointStatusCode = -2
            overlayContainer?.orderCanceled(infoResponse)
            backTaskListener(true)
            pointStatusListener(-2, pointStatus)
            toolBarTitleListener(context?.getString(R.string.order_have_canceled) ?: "")
            trackOrderStatusListener(context?.getString(R.string.order_have_canceled) ?: "")
            RecordManager.stopRecord(infoResponse?.fulfillmentNo)
        }
    }

    /**
     * 处理当前点状态
     */
    private fun handlePointStatus(infoResponse: OrderDetailInfoResponse?) {
        // Returns with no UI change when there is no current point. It also returns for a regional
        // order (regionFreight 1) whose currentPoint is null, even when getCurrentPointInfo found
        // a point.
        val currentPointInfo = infoResponse.getCurrentPointInfo() ?: return
        if (infoResponse?.regionFreight == 1 && infoResponse.currentPoint == null) {
            return
        }
        val pointType = currentPointInfo.pointType
        // This local is the server's status for the point; this.pointStatus is the next status
        // stored for requests.
        val pointStatus = currentPointInfo.pointStatus
        val isLoad = PointType.LOADING.value == pointType
        // Each branch shows the overlay for the server status and stores the following status. For
        // example, a server ON_THE_WAY stores pointStatus HAVE_REACHED and code
        // HAVE_REACHED.value.
        if (pointStatus == PointStatus.NOT_START.value) { // 未开始
            overlayContainer?.waitingStart()
            trackOrderStatusListener(context?.getString(R.string.order_wait_start) ?: "")
            toolBarTitleListener(context?.getString(R.string.order_wait_start) ?: "")
            pointStatusListener(PointStatus.ON_THE_WAY.value, this.pointStatus)
            pointStatusCode = PointStatus.ON_THE_WAY.value
            this.pointStatus = PointStatus.ON_THE_WAY
        } else if (pointStatus == PointStatus.ON_THE_WAY.value) {
            handleForwardPoint(isLoad, currentPointInfo) // 正在前往卸货/装货
            this.pointStatus = PointStatus.HAVE_REACHED
            pointStatusCode = PointStatus.HAVE_REACHED.value
            pointStatusListener(PointStatus.HAVE_REACHED.value, this.pointStatus)
            // While on the way, recording starts only when heading to an unloading point. Once the
            // point is reached or recorded, it starts for both point types.
            if (!isLoad) {
                context?.let {
                    RecordManager.startRecord(
                        it,
                        infoResponse?.fulfillmentNo,
                        infoResponse?.followerNum
                    )
                }
            }
        } else if (pointStatus == PointStatus.HAVE_REACHED.value) {
            // Set before handleArrivedOrRecordedPoint, which reads -1 to choose the "arrived"
            // text; pointStatus is left unchanged here.
            this.pointStatusCode = -1
            pointStatusListener(-1, this.pointStatus)
            handleArrivedOrRecordedPoint(isLoad) // 已到达装货/卸货地
            overlayContainer?.recordImmediately(pointType) // 立即录入
            context?.let {
                RecordManager.startRecord(
                    it,
                    infoResponse?.fulfillmentNo,
                    infoResponse?.followerNum
                )
            }
        } else if (pointStatus == PointStatus.HAVE_RECORDED.value) {
            this.pointStatus = PointStatus.HAVE_FINISHED
            // Set before handleArrivedOrRecordedPoint, so it sees a code other than -1 and picks
            // the "recorded" text.
            pointStatusCode = PointStatus.HAVE_FINISHED.value
            pointStatusListener(PointStatus.HAVE_FINISHED.value, this.pointStatus)
            handleArrivedOrRecordedPoint(isLoad) // 已录入装货/卸货地
            overlayContainer?.recordUpdate(pointType) // 修改录入
            context?.let {
                RecordManager.startRecord(
                    it,
                    infoResponse?.fulfillmentNo,
                    infoResponse?.followerNum
                )
            }
        } else if (pointStatus == PointStatus.HAVE_FINISHED.value) {
            trackOrderStatusListener(if (isLoad) "装货完成" else "卸货完成") // 后台提醒
            overlayContainer?.finishPoint(pointType) // 完成装货/卸货
            pointStatusListener(-2, this.pointStatus)
            this.pointStatusCode = -2
        } else {
            // Any other status reports -2 without touching the overlay or the titles.
            pointStatusListener(-2, this.pointStatus)
            this.pointStatusCode = -2
        }
    }

    /**
     * 是否是区域配送，该订单是否立即打卡
     */
    private fun checkClockInImmediately(infoResponse: OrderDetailInfoResponse?) {
        // Runs only when checkIfPointUp holds. Business type 12 just shows the clock button and
        // keeps the titles; any other type clocks in at once and sets the delivering texts.
        if (infoResponse.checkIfPointUp()) {
            if (infoResponse?.businessType == 12) {
                overlayContainer?.shownClockButton()
                return
            }
            overlayContainer?.clockInImmediately(infoResponse)
            toolBarTitleListener(context?.getString(R.string.order_delivering) ?: "")
            trackOrderStatusListener("区域配送中")
        }
    }

    /**
     * 检查是否为区域配送订单
     */
    private fun checkOrderType(infoResponse: OrderDetailInfoResponse?) {
        // regionFreight 1 selects the regional layout; any other value, null included, selects the
        // specific one.
        if (infoResponse?.regionFreight == 1) {
            overlayContainer?.regionalOrder(infoResponse)
        } else {
            overlayContainer?.specificallyOrder(infoResponse)
        }
    }

    /**
     * 正在前往装货地点/卸货地点
     */
    private fun handleForwardPoint(isLoad: Boolean, currentPoint: PointData?) {
        // The background text is "正" followed by the same resource string used for the toolbar
        // title.
        if (isLoad) {
            overlayContainer?.forwardLoadPoint(currentPoint)
            toolBarTitleListener(context?.getString(R.string.order_forward_load_point) ?: "")
            trackOrderStatusListener("正" + (context?.getString(R.string.order_forward_load_point) ?: ""))
        } else {
            overlayContainer?.forwardUnLoadPoint(currentPoint)
            toolBarTitleListener(context?.getString(R.string.order_forward_unload_point) ?: "")
            trackOrderStatusListener("正" + (context?.getString(R.string.order_forward_unload_point) ?: ""))
        }
    }

    /**
     * 已到达装货地点/已装货，等待录入；已到达卸货地点/已卸货，等待录入
     */
    private fun handleArrivedOrRecordedPoint(isLoad: Boolean) {
        if (isLoad) {
            overlayContainer?.loading()
            toolBarTitleListener(context?.getString(R.string.order_loading) ?: "")
            // The caller must set pointStatusCode first: -1 picks the arrived text, and any other
            // value picks the recorded text.
            trackOrderStatusListener(if (pointStatusCode == -1) "已到达装货地" else "装货地装货已录入")
        } else {
            overlayContainer?.unLoading()
            toolBarTitleListener(context?.getString(R.string.order_unloading) ?: "")
            trackOrderStatusListener(if (pointStatusCode == -1) "已到达卸货地" else "卸货地货物已录入")
        }
    }

    /**
     * 初始化订单信息和等待配置信息
     */
    fun initWaitingFeeConfig(
        infoResponse: OrderDetailInfoResponse?,
        callback: () -> Unit
    ) {
        // With no detail overlay nothing happens and callback is not run. The card is hidden when
        // shownWaitingFee is false, and callback runs only when it is shown.
        val overlayView = overlayContainer?.getDriverOrderDetailOverlayView()
        if (overlayView != null) {
            val shown = shownWaitingFee(infoResponse)
            overlayView.showWaitingFeeCard(shown)
            if (shown) {
                overlayView.onLoadWaitingFeeConfig(infoResponse?.waitingFeeConfig)
                callback()
            }
        }
    }

    /**
     * 处理当前等待费和等待时间
     */
    fun handleCurrentWaitingFeeAndTime(
        infoResponse: OrderDetailInfoResponse?,
        currentWaitingFeeResponse: CurrentWaitingFeeResponse?,
        feeConfig: WaitingFeeConfig?,
        requestOrder: () -> Unit,
        request: () -> Unit,
        pause: () -> Unit
    ) {
        // The fee detail is shown before any timer decision, so the card updates even when timing
        // stops.
        overlayContainer?.getDriverOrderDetailOverlayView()
            ?.onLoadCurrentWaitingFeeDetail(currentWaitingFeeResponse)
        // Missing values count as 0. For example, freeWaitTime 600 and waitingTime 200 leave 400
        // seconds to count down. A waitingTime of 700 gives -100, so the overtime count starts
        // from exceedTime and fee polling and fence checks begin.
        val waitTime = feeConfig?.freeWaitTime ?: 0 // 获取免费时间
        val exceedTime = currentWaitingFeeResponse?.exceedTime ?: 0 // 获取超时时间
        val waitingTime = currentWaitingFeeResponse?.waitingTime ?: 0 // 获取等待时间
        val leftAvailableFreeTime = waitTime - waitingTime // 剩余免费时间
        // Each start call returns at once if its task is already live, so repeated responses keep
        // the first timer and its starting value instead of restarting it.
        if (currentWaitingFeeResponse?.nodeStatus == NodeStatus.TIMING.status) { // 计时中(免费时间)
            if (leftAvailableFreeTime > 0) {
                freeTimeCountingDownTask(leftAvailableFreeTime) { request() }
            } else {
                exceedCountingTask(exceedTime) // 超时计时
                regularRequestCurrentWaitingFee { request() }
                regularCheckBeyondElectronicFence(infoResponse) { pause() }
            }
        } else {
            // 订单状态发生改变，注销计时
            clearAllDisposable()
        }
        // A null nodeStatus counts as 0, so this also runs after clearAllDisposable above. The
        // countdown uses the negated surplusUseTime, and a result of 0 or less is not counted
        // down.
        if ((currentWaitingFeeResponse?.nodeStatus ?: 0) <= 0) { // 未开始计时
            if (infoResponse?.freightStatus == FreightStatus.UNDER_WAY.value) {
                // 订单进行中，计算还可以使用的时间，作为免费时间
                val useTime = -infoResponse.surplusUseTime()
                freeTimeCountingDownTask(useTime.toInt()) { requestOrder() }
            }
        }
    }

    /**
     * 是否展示等待费卡片
     */
    private fun shownWaitingFee(infoResponse: OrderDetailInfoResponse?): Boolean {
        // The card shows only for an under-way order that has a fee config and whose current point
        // is reached or recorded, or is being travelled to and is not the first point. Every other
        // case returns false, including a regional order without currentPoint.
        val feeConfig = infoResponse?.waitingFeeConfig ?: return false
        if (infoResponse.freightStatus == FreightStatus.UNDER_WAY.value) {
            val currentPointInfo = infoResponse.getCurrentPointInfo() ?: return false
            if (infoResponse.regionFreight == 1 && infoResponse.currentPoint == null) {
                return false
            }
            val pointStatus = currentPointInfo.pointStatus
            if (pointStatus == PointStatus.ON_THE_WAY.value) { // 正在前往【非】首站点
                return !infoResponse.checkIfFirstCurrentPoint()
            } else if (pointStatus == PointStatus.HAVE_REACHED.value || // 已到达 && 已录入
                pointStatus == PointStatus.HAVE_RECORDED.value
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 免费时长倒计时任务
     */
    private fun freeTimeCountingDownTask(
        totalFreeTime: Int,
        countDownEnd: () -> Unit
    ) {
        // A live countdown wins: a new total is ignored until the old one is disposed.
        if (freeTimeDisposable != null &&
            freeTimeDisposable!!.isDisposed.not()
        ) {
            return
        }
        // A total of 0 or less drops the handle and never calls countDownEnd.
        if (totalFreeTime <= 0) {
            disposeFreeTimeCountDown()
            return
        }
        // Ticks start one second after subscribing. tick counts 0..totalFreeTime, so the
        // displayed residue runs totalFreeTime down to 0. For example, with 3 the ticks at 1s, 2s,
        // 3s and 4s show 3, 2, 1, 0, and countDownEnd fires on the 0 tick.
        freeTimeDisposable = Observable.interval(
            1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()
        )
            .take(totalFreeTime.toLong() + 1)
            .subscribe { tick ->
                val residue = totalFreeTime - tick
                // After countDownEnd and disposal, the same tick still pushes residue 0 to the
                // overlay, so the view ends at 0.
                if (residue <= 0) {
                    countDownEnd()
                    disposeFreeTimeCountDown()
                }
                overlayContainer?.getDriverOrderDetailOverlayView()
                    ?.onUpdateFreeWaitingTime(residue.toInt())
            }
    }

    /**
     * 使用时长倒计时任务
     */
    private fun useTimeCountingDownTask(
        totalFreeTime: Long,
        countDownEnd: () -> Unit
    ) {
        // Same guard and tick rules as the free countdown, but with a Long total and no view
        // update; the only outside effect is countDownEnd.
        if (useTimeDisposable != null &&
            useTimeDisposable!!.isDisposed.not()
        ) {
            return
        }
        if (totalFreeTime <= 0) {
            disposeUseTimeCountDown()
            return
        }
        useTimeDisposable = Observable.interval(
            1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()
        )
            .take(totalFreeTime + 1)
            .subscribe { tick ->
                val residue = totalFreeTime - tick
                if (residue <= 0) {
                    countDownEnd()
                    disposeUseTimeCountDown()
                }
            }
    }

    /**
     * 超时计时任务
     */
    private fun exceedCountingTask(exceedTime: Int) {
        // The count lives in a local copy, so a restart begins again from the exceedTime passed
        // in, not from the last shown value.
        var temp = exceedTime
        if (exceedTimeDisposable != null &&
            exceedTimeDisposable!!.isDisposed.not()
        ) {
            return
        }
        // No initial delay: the first tick fires at once on the computation scheduler and is
        // observed on the main thread. So exceedTime 30 shows 31 at once, then 32 a second later.
        exceedTimeDisposable = Observable.interval(
            0, 1, TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                temp++
                overlayContainer?.getDriverOrderDetailOverlayView()?.onUpdateExceedTime(temp)
                // The counter stops itself on the first tick after the app leaves the foreground.
                // It only runs again when handleCurrentWaitingFeeAndTime is called anew.
                if (ApplicationLifecycle.getInstance().isForeground.not()) {
                    disposeExceedTimeCountTask()
                }
            }
    }

    /**
     * 定时请求查询司机当前等待费
     */
    private fun regularRequestCurrentWaitingFee(request: () -> Unit) {
        if (regularRequestDisposable != null &&
            regularRequestDisposable!!.isDisposed.not()
        ) {
            return
        }
        // Requests at once, then every 30 seconds. Like the overtime counter, it disposes itself
        // when a tick finds the app in the background, after that tick's request has been made.
        regularRequestDisposable = Observable.interval(
            0, 30, TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                request()
                if (ApplicationLifecycle.getInstance().isForeground.not()) {
                    disposeRegularRequest()
                }
            }
    }

    /**
     * 定时检查是否在电子围栏内
     */
    private fun regularCheckBeyondElectronicFence(
        infoResponse: OrderDetailInfoResponse?,
        pause: () -> Unit
    ) {
        val currentPointInfo = infoResponse.getCurrentPointInfo()
        // A true flag stored under this key for the point number ends the check. With no current
        // point, the key ends in "null".
        if (KvEngine.withDefault().getBoolean(
                "_key_range_check_confirm_" + currentPointInfo?.pointNo
            )) {
            disposeCheckBeyondElectronicFence()
            return
        }
        if (beyondFenceDisposable != null &&
            beyondFenceDisposable!!.isDisposed.not()
        ) {
            return
        }
        // The checks run in this order: confirmation flag, then the live guard, then this enabled
        // flag.
        if (beyondFenceCheckEnabled.not()) {
            disposeCheckBeyondElectronicFence()
            return
        }
        // Starts at once and repeats every 10 seconds; each tick asks for a fresh fix through
        // handleOnceLocation.
        beyondFenceDisposable = Observable.interval(
            0, 10, TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Runs every 10 seconds. A failed location pauses timing and ends the fence check;
                // a location beyond the order's limit does the same through BeyondFenceChecker.
                handleOnceLocation { location ->
                    // 无法定位时暂停计时并停止围栏检查
                    if (location == null) {
                        pause()
                        disposeCheckBeyondElectronicFence()
                    } else {
                        // A new checker is built for each fix, with this delegate, the order and
                        // the pause callback.
                        BeyondFenceChecker(this@DisplayManagerDelegate, infoResponse, pause).invoke(location)
                    }
                }
            }
    }

    /**
     * 清除所有计时或请求任务
     */
    fun clearAllDisposable() {
        // Stops the fee polling, the free countdown, the overtime count and the fence check. The
        // use-time countdown keeps running and has its own public dispose method.
        disposeRegularRequest()
        disposeFreeTimeCountDown()
        disposeExceedTimeCountTask()
        disposeCheckBeyondElectronicFence()
        // The runnable is removed from the handler, but the field keeps its reference.
        pendingRunnable?.let { MainHandler.remove(it) }
    }

    /**
     * Each dispose method can be called repeatedly. A null handle is skipped, and the field is
     * reset to null so the next start passes its live guard.
     */
    fun disposeUseTimeCountDown() {
        useTimeDisposable?.dispose()
        useTimeDisposable = null
    }

    private fun disposeFreeTimeCountDown() {
        freeTimeDisposable?.dispose()
        freeTimeDisposable = null
    }

    private fun disposeExceedTimeCountTask() {
        exceedTimeDisposable?.dispose()
        exceedTimeDisposable = null
    }

    private fun disposeRegularRequest() {
        regularRequestDisposable?.dispose()
        regularRequestDisposable = null
    }

    /**
     * Internal rather than private, so other code in the module can stop the fence task.
     */
    internal fun disposeCheckBeyondElectronicFence() {
        beyondFenceDisposable?.dispose()
        beyondFenceDisposable = null
    }

    /**
     * 更新管控订单信息
     */
    fun updateControlOrderInfo(infoResponse: OrderDetailInfoResponse?) {
        // A null response returns before any view or state changes, including updateOverlayView.
        if (infoResponse == null) {
            return
        }
        overlayContainer?.getControlOrderOverlayView()?.onLoadControlOrderInfo(infoResponse)
        checkClockInImmediately(infoResponse)
        // The controlOperator each branch sets is what updateOverlayView applies at the end. A
        // status outside these four keeps the earlier operator.
        if (infoResponse.freightStatus == FreightStatus.UNDER_WAY.value) {
            // Runs before onTheWayControlOrder, so the overlay receives the operator just derived
            // from the current point.
            handleControlPointStatus(infoResponse)
            overlayContainer?.onTheWayControlOrder(infoResponse, controlOperator)
            toolBarTitleListener(context?.getString(R.string.order_doing_order) ?: "")
        } else if (infoResponse.freightStatus == FreightStatus.WAIT_START.value) {
            overlayContainer?.waitingStartControlOrder(infoResponse)
            pointStatus = PointStatus.ON_THE_WAY
            controlOperator = ControlOperator.START
            toolBarTitleListener(context?.getString(R.string.order_wait_start) ?: "")
        } else if (infoResponse.freightStatus == FreightStatus.FINISHED.value) {
            overlayContainer?.finishedControlOrder(infoResponse)
            controlOperator = ControlOperator.FINISHED
            toolBarTitleListener(context?.getString(R.string.order_have_finished) ?: "")
        } else if (infoResponse.freightStatus == FreightStatus.CANCELED.value) {
            overlayContainer?.canceledControlOrder(infoResponse)
            controlOperator = ControlOperator.CANCELED
            toolBarTitleListener(context?.getString(R.string.order_have_canceled) ?: "")
        }
        updateOverlayView()
    }

    /**
     * 处理管控行程节点状态
     */
    private fun handleControlPointStatus(infoResponse: OrderDetailInfoResponse?) {
        // The same early returns as handlePointStatus: no current point, or a regional order
        // without currentPoint.
        val currentPointInfo = infoResponse.getCurrentPointInfo() ?: return
        if (infoResponse?.regionFreight == 1 && infoResponse.currentPoint == null) {
            return
        }
        val pointStatus = currentPointInfo.pointStatus
        // Maps the server status to the next step: not started gives START, on the way gives
        // SIGN_IN_SITE, reached gives START_DELIVERY, and finished gives TO_FINISH. Any other
        // status, HAVE_RECORDED included, leaves the operator and pointStatus unchanged.
        if (pointStatus == PointStatus.NOT_START.value) { // 未开始
            this.pointStatus = PointStatus.ON_THE_WAY
            controlOperator = ControlOperator.START
            overlayContainer?.waitingStartControlOrder(infoResponse)
        } else if (pointStatus == PointStatus.ON_THE_WAY.value) { // 正在前往
            this.pointStatus = PointStatus.HAVE_REACHED
            controlOperator = ControlOperator.SIGN_IN_SITE
        } else if (pointStatus == PointStatus.HAVE_REACHED.value) { // 已到达
            controlOperator = ControlOperator.START_DELIVERY
        } else if (pointStatus == PointStatus.HAVE_FINISHED.value) { // 已完成
            this.pointStatus = PointStatus.HAVE_FINISHED
            controlOperator = ControlOperator.TO_FINISH
        }
    }

    /**
     * 更新行程节点状态
     */
    fun postUpdatePointStatus(
        infoResponse: OrderDetailInfoResponse?,
        request: (UpdatePointStateRequest) -> Unit
    ) {
        // Without a fix, the location-settings dialog opens and request is never called.
        handleOnceLocation { location: HLLLocation? ->
            if (location == null) {
                activity?.showLocationSettingDialog()
                return@handleOnceLocation
            }
            var currentPointInfo = infoResponse.getCurrentPointInfo()
            val pointStateRequest = UpdatePointStateRequest()
            pointStateRequest.rangeCheckConfirm = 1
            pointStateRequest.driverCoordType = CoordTypeEnum.getEnumCodeByName(location.coordType)
            // eventCode comes from the stored next status, so an update for this order must run
            // first. With no earlier update, it is NOT_START's code.
            pointStateRequest.eventCode = pointStatus.eventCode
            pointStateRequest.freightNo = infoResponse?.freightNo
            pointStateRequest.businessType = infoResponse?.businessType
            val pendingOrder =
                infoResponse != null && infoResponse.freightStatus == FreightStatus.WAIT_START.value
            // A waiting order has no current point yet, so the first point is used. Null points
            // leave pointNo null, and an empty list makes get(0) throw.
            if (pendingOrder) {
                currentPointInfo = infoResponse!!.points?.get(0)
                pointStateRequest.pointNo = currentPointInfo?.pointNo
            } else {
                currentPointInfo?.let { pointStateRequest.pointNo = it.pointNo }
            }
            // Written longitude first: longitude 114.05 and latitude 22.54 give "114.05,22.54".
            pointStateRequest.pointLatlon = location.longitude.toString() + "," + location.latitude
            pointStateRequest.detailAddress = location.address
            // Falls back to the POI name when the building name is null or empty.
            pointStateRequest.recordLocationName =
                if (location.buildingName.isNullOrEmpty()) location.poiName else location.buildingName
            request.invoke(pointStateRequest)
        }
    }

    /**
     * 司机签到获取签到范围等信息
     */
    fun postCheckDriverSignInRange(request: (CheckRangeRequest) -> Unit) {
        handleOnceLocation { location: HLLLocation? ->
            overlayContainer?.getControlOrderButtonOverlayView()?.onLoadLocationInfo(location)
            if (location == null) {
                activity?.showLocationSettingDialog()
                return@handleOnceLocation
            }
            val rangeRequest = CheckRangeRequest()
            rangeRequest.driverCoordType = CoordTypeEnum.getEnumCodeByName(location.coordType)
            rangeRequest.latlon = location.longitude.toString() + "," + location.latitude
            request.invoke(rangeRequest)
        }
    }

    /**
     * 司机签到
     */
    fun postDriverSignIn(request: (SignOnRequest) -> Unit) {
        handleOnceLocation { location: HLLLocation? ->
            if (location == null) {
                activity?.showLocationSettingDialog()
                return@handleOnceLocation
            }
            // The sign-in request carries one file category of type 5, holding the uploaded file
            // URLs from the operator overlay. If that overlay is missing, the files field is null.
            val pointUploadFiles = ArrayList<UploadPointDataRequest.UploadPointFile>()
            val pointUploadFile = UploadPointDataRequest.UploadPointFile()
            pointUploadFile.fileType = 5
            pointUploadFile.files = overlayContainer?.getControlOrderOperatorOverlayView()
                ?.loadUploadSuccessFileUrls()
            pointUploadFiles.add(pointUploadFile)
            val signOnRequest = SignOnRequest()
            signOnRequest.driverCoordType = CoordTypeEnum.getEnumCodeByName(location.coordType)
            signOnRequest.pointLatlon = location.longitude.toString() + "," + location.latitude
            signOnRequest.detailAddress = location.address
            // Unlike postUpdatePointStatus, there is no POI-name fallback here.
            signOnRequest.recordLocationName = location.buildingName
            signOnRequest.fileCategorys = pointUploadFiles
            request.invoke(signOnRequest)
        }
    }

    /**
     * 管控司机上传资料
     */
    fun postControlUploadPointData(pointType: Int, request: (UploadPointDataRequest) -> Unit) {
        handleOnceLocation { location: HLLLocation? ->
            if (location == null) {
                activity?.showLocationSettingDialog()
                return@handleOnceLocation
            }
            val pointUploadFiles = ArrayList<UploadPointDataRequest.UploadPointFile>()
            val pointUploadFile = UploadPointDataRequest.UploadPointFile()
            // Same single file category as sign-in, but with file type 1.
            pointUploadFile.fileType = 1
            pointUploadFile.files =
                overlayContainer?.getControlOrderOperatorOverlayView()
                    ?.loadUploadSuccessFileUrls()
            pointUploadFiles.add(pointUploadFile)
            val dataRequest = UploadPointDataRequest().also {
                it.pointCoordType = CoordTypeEnum.getEnumCodeByName(location.coordType)
                it.pointLatlon = location.longitude.toString() + "," + location.latitude
                it.recordLocationName = location.buildingName
                it.pointDistrictName = location.district
                it.pointDistrictId = location.adCode
                it.pointAddress = location.address
                it.pointCityName = location.city
                it.fileCategories = pointUploadFiles
                it.pointType = pointType
                // businessType is fixed at 12. A pointType of 1 selects the "point_upload_sc"
                // event code; any other value selects "point_add".
                it.businessType = 12
                it.eventCode = if (pointType == 1) "point_upload_sc" else "point_add"
            }
            request.invoke(dataRequest)
        }
    }

    /**
     * 处理【导航】事件
     */
    fun handleNavigation(infoResponse: OrderDetailInfoResponse?, carInfo: CarInfoResponse?) {
        handleOnceLocation { location: HLLLocation? ->
            if (location == null) {
                activity?.showLocationSettingDialog()
                return@handleOnceLocation
            }
            // Without car info, or without an activity, no navigation starts and nothing is shown.
            if (carInfo != null) {
                activity?.let {
                    // The destination is always the first point, not the current one; an empty
                    // points list makes get(0) throw.
                    val currentPointInfo = infoResponse?.points?.get(0)
                    // A missing car type or dimension falls back to 0, and truck navigation is on
                    // only when the car type converts to 1. The end point passes index 1 where the
                    // start point passes latitude, matching the longitude-first strings this class
                    // writes.
                    MapNavigator
                        .navigate(
                            it, MapNavigationParams.newBuilder()
                                .setStartPoint(location.latitude, location.longitude)
                                .setVehicle(
                                    carInfo.carType?.toInt() ?: 0,
                                    carInfo.vehicleLength?.toFloat() ?: 0f,
                                    carInfo.vehicleWidth?.toFloat() ?: 0f,
                                    carInfo.vehicleHeight?.toFloat() ?: 0f
                                )
                                .setEndPoint(
                                    currentPointInfo?.pointLatlon.splitLatLngOrZero(1),
                                    currentPointInfo?.pointLatlon.splitLatLngOrZero(0)
                                )
                                .setOrderId(infoResponse?.freightNo)
                                .setNaviType(3)
                                .setTruckNavi(carInfo.carType?.toInt() == 1)
                                .build(),
                            null
                        ) { }
                }
            }
        }
    }

    /**
     * A null string gives 0.0, as does a null result from splitLatLng.
     */
    private fun String?.splitLatLngOrZero(index: Int): Double {
        return this?.splitLatLng()?.get(index) ?: 0.0
    }

    /**
     * 联系发单人
     */
    fun showControlUserListDialog(
        activity: FragmentActivity?,
        controlUsers: ArrayList<ControlUserResponse>
    ) {
        // With no activity nothing happens, even for a single user. Exactly one user is called
        // directly; zero or several users open the dialog with the list as JSON.
        activity?.let {
            if (controlUsers.size == 1) {
                PhoneUtils.callPhone(controlUsers[0].phoneNo)
            } else {
                ContactControllerDialog.show(
                    it, GsonUtils.toJson(
                        controlUsers
                    )
                )
            }
        }
    }

    /**
     * 处理管控订单按钮点击事件
     */
    fun handleFieldControlOrder(
        updatePointState: () -> Unit,
        controlOperatorClick: (ControlOperatorAction) -> Unit
    ) {
        // START updates the point state through the caller. Each other listed step passes its
        // matching action with an empty item, and FINISHED, CANCELED and the rest do nothing.
        // updateOverlayView runs either way, so it reflects any operator change the callbacks made
        // before returning.
        when (controlOperator) {
            ControlOperator.START -> updatePointState()
            ControlOperator.SIGN_IN -> controlOperatorClick(DriverSignIn(""))
            ControlOperator.LOADING -> controlOperatorClick(DriverLoading(""))
            ControlOperator.CLOCK_IN -> controlOperatorClick(DriverClockIn(""))
            ControlOperator.SIGN_IN_SITE -> controlOperatorClick(LaunchSignIn(""))
            ControlOperator.START_DELIVERY -> controlOperatorClick(LaunchLoading(""))
            ControlOperator.TO_FINISH -> controlOperatorClick(CompleteOrder(""))
            else -> {}
        }
        updateOverlayView()
    }

    /**
     * 根据当前操作类型切换管控订单各浮层的显示
     */
    fun updateOverlayView() {
        val controlOrderOperatorOverlayView = overlayContainer?.getControlOrderOperatorOverlayView()
        val controlOrderButtonOverlayView = overlayContainer?.getControlOrderButtonOverlayView()
        val controlOrderOverlayView = overlayContainer?.getControlOrderOverlayView()
        // Three layouts. The main-button steps show the order overlay and the button. Finished or
        // canceled show only the order overlay. Any other step, such as sign-in, loading or
        // clock-in, swaps the order overlay for the operator overlay and keeps the button.
        when (controlOperator.value) {
            ControlOperator.START.value,
            ControlOperator.SIGN_IN_SITE.value,
            ControlOperator.START_DELIVERY.value,
            ControlOperator.TO_FINISH.value -> {
                controlOrderOverlayView?.view?.setVisible(true)
                controlOrderOperatorOverlayView?.view?.setVisible(false)
                controlOrderButtonOverlayView?.view?.setVisible(true)
            }
            ControlOperator.FINISHED.value,
            ControlOperator.CANCELED.value -> {
                controlOrderOverlayView?.view?.setVisible(true)
                controlOrderOperatorOverlayView?.view?.setVisible(false)
                controlOrderButtonOverlayView?.view?.setVisible(false)
            }
            else -> {
                controlOrderOverlayView?.view?.setVisible(false)
                controlOrderOperatorOverlayView?.view?.setVisible(true)
                controlOrderButtonOverlayView?.view?.setVisible(true)
            }
        }
    }

    /**
     * 更新当前的位置
     */
    fun updateCurrentLocation() {
        // Pushes the fix, or null, to the button overlay, and opens the location-settings dialog
        // when it is null.
        handleOnceLocation { location: HLLLocation? ->
            overlayContainer?.getControlOrderButtonOverlayView()?.onLoadLocationInfo(location)
            if (location == null) {
                activity?.showLocationSettingDialog()
            }
        }
    }

    /**
     * 更新图片上传完毕状态，通知底部按钮
     */
    fun updateMustImageUploadStatus() {
        // A missing operator overlay passes null, not false, to the button overlay.
        val mustImageUploaded =
            overlayContainer?.getControlOrderOperatorOverlayView()?.isMustImageUploaded()
        overlayContainer?.getControlOrderButtonOverlayView()
            ?.mustImageUploadStatus(mustImageUploaded)
    }

    /**
     * 单次定位，定位失败时回调 null
     */
    fun handleOnceLocation(location: (HLLLocation?) -> Unit) {
        // Without an activity the callback is never called. On success it runs on the main thread
        // before the log line; any error calls it with null. The subscription is not stored, so
        // clearAllDisposable does not cancel a fetch in flight.
        activity?.let {
            MapNavigator.getLocation(it)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { hllLocation ->
                        location(hllLocation)
                        LogUtils.debug(
                            "hll_location",
                            "定位成功-->" + hllLocation.city + "-->" + hllLocation.cityCode + "-->" + hllLocation.latitude
                                    + "-->" + hllLocation.longitude
                        )
                    },
                    { throwable ->
                        location(null)
                        LogUtils.onlineLogger().log(
                            "hll_location",
                            "OrderDetailFragment: 获取位置失败"
                        )
                        throwable.printStackTrace()
                    })
        }
    }

    companion object {}

    /**
     * 管控订单的按钮操作
     */
    sealed class ControlOperatorAction
    /**
     * Every action created in this class carries an empty item string.
     */
    data class DriverSignIn(val item: String) : ControlOperatorAction()
    data class LaunchSignIn(val item: String) : ControlOperatorAction()
    data class DriverLoading(val item: String) : ControlOperatorAction()
    data class LaunchLoading(val item: String) : ControlOperatorAction()
    data class DriverClockIn(val item: String) : ControlOperatorAction()
    data class CompleteOrder(val item: String) : ControlOperatorAction()
}
