/*
 * Runs the grab-order screen's server requests. Each public method starts a coroutine through
 * launch, passing a success block and a NetworkException handler, and reports the outcome by
 * posting to one of the SingleLiveEvent fields the screen observes. A response counts as
 * successful only when ret equals "0". Other codes are logged and turned into a failure Result2, a
 * toast or a fallback value. Switch settings and the grey-entrance flag come from AccountManager
 * first and are then refreshed from the server. The autoGrabJoining and switchRequesting flags
 * keep a second auto-grab or switch fetch from starting while one is in flight.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.ellenia.wp.aerial.Aerial
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.app.AppViewModel
import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.monitor.GrabOrderMonitor
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.coroutines.launch
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.exception.NetworkException
import com.wellaria.zenverex.cdriver.common.audio.VoiceManager
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.manager.ListenAutoGrabSwitch
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.cdriver.common.resident.ResidentConfigResponse
import com.wellaria.zenverex.cdriver.grab.R
import com.wellaria.zenverex.cdriver.grab.abi.DistanceInfo
import com.wellaria.zenverex.cdriver.order.entity.request.GrabOrderRequest
import com.wellaria.zenverex.cdriver.grab.data.request.CarInfoRequest
import com.wellaria.zenverex.cdriver.grab.data.request.GrabOrderListRequest
import com.wellaria.zenverex.cdriver.order.entity.request.OrderStatusRequest
import com.wellaria.zenverex.cdriver.grab.data.request.ListenSwitchRequest
import com.wellaria.zenverex.cdriver.grab.data.request.OpenCityRequest
import com.wellaria.zenverex.cdriver.grab.data.request.SwitchListenRequest
import com.wellaria.zenverex.cdriver.grab.data.response.CarInfoResponse
import com.wellaria.zenverex.cdriver.grab.data.response.GrabOrderResponse
import com.wellaria.zenverex.cdriver.grab.data.response.GrabOrderStatusResponse
import com.wellaria.zenverex.cdriver.grab.data.response.ListenGrabSwitchResponse
import com.wellaria.zenverex.cdriver.grab.data.response.OpenCityResponse
import com.wellaria.zenverex.location.HLLLocation
import com.wellaria.zenverex.map.common.model.LatLng
import kotlinx.coroutines.Job
import java.util.Objects
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.zenverex.cdriver.common.manager.CommonApi
import com.wellaria.zenverex.cdriver.grab.abi.GrabAbi
import com.wellaria.zenverex.map.common.util.DistanceUtils

/**
 * Builds the failure handler for calculateOrderDistance. It captures the order number and both
 * points, so a network error still produces a DistanceInfo for that order instead of leaving the
 * screen without a distance.
 */
private fun GrabViewModel.OrderDistanceCallback(
    orderNo: String,
    fromPoint: LatLng?,
    toPoint: LatLng?,
)
    : (NetworkException) -> Unit {
    return {
        CoreLogWrapper.logReceiveOrderNet(orderNo, "calculate distance failure, ${it.message}")
        // Falls back to the straight-line distance between the two points
        grabInfoLiveData.value = DistanceInfo(DistanceUtils.getDistance(fromPoint, toPoint).toInt(), orderNo)
        // Reads back the value set on the previous line and broadcasts it on the
        // event_auto_grab_distance bus channel. Listeners outside this view model get the fallback
        // too, not only observers of grabInfoLiveData.
        HllDataBus.with<DistanceInfo?>("event_auto_grab_distance").post(grabInfoLiveData.value)
    }
}

/**
 * Shared failure handler for fetchDriverCarInfo. A network error is only logged, so
 * carInfoLiveData emits nothing and observers keep whatever they last received.
 */
private val CarInfoErrorHandler: (NetworkException) -> Unit = {
    CoreLogWrapper.logReceiveOrderNet(operation = "fetch car info failure:${it.message}")
}

class GrabViewModel : AppViewModel() {

    /**
     * Carries one of three Result2 kinds: success with the list, failure with the server's ret and
     * msg, or error with the network exception's code and message.
     */
    val orderListLiveData: SingleLiveEvent<Result2<List<GrabOrderResponse>>> = SingleLiveEvent()
    /**
     * Set when an auto-grab request starts. It is cleared on a failed or rejected join, and when
     * the app is in the background after a successful join. After a foreground success it stays
     * set while the order detail lookup runs, and in this file only that lookup's error handler
     * clears it.
     */
    var autoGrabJoining = false

    /**
     * Guards fetchListenGrabSwitchConfigRemote. It is set before the request is awaited and
     * cleared on both the response and the error path, so overlapping calls return without doing
     * anything.
     */
    private var switchRequesting = false

    val carInfoLiveData: SingleLiveEvent<CarInfoResponse> = SingleLiveEvent()

    /**
     * Receives per-order distance results. The straight-line fallback in OrderDistanceCallback
     * writes here when the distance request fails.
     */
    val grabInfoLiveData: SingleLiveEvent<DistanceInfo> = SingleLiveEvent()

    /**
     * 无法加入抢单的订单（已被抢走或已被取消），见 [fetchGrabStatus]
     */
    val grabOrderLiveData: SingleLiveEvent<GrabOrderResponse> = SingleLiveEvent()

    /**
     * 听单开关设置
     */
    val listenGrabSwitchLiveData: SingleLiveEvent<ListenGrabSwitchResponse> = SingleLiveEvent()
    /**
     * Success and failure both carry the payload that was sent, so observers can tell which switch
     * change was applied or rejected. Error carries no payload.
     */
    val switchStatusLiveData: SingleLiveEvent<Result2<SwitchListenRequest>> = SingleLiveEvent()

    /**
     * 灰度入口开关
     */
    val greyEntranceLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * 非常驻配置
     */
    val nonResidentConfigLiveData: SingleLiveEvent<Result2<ResidentConfigResponse>> = SingleLiveEvent()

    /**
     * 常驻配置
     */
    val residentConfigLiveData: SingleLiveEvent<Result2<ResidentConfigResponse>> = SingleLiveEvent()

    /**
     * 查询开通城市信息
     */
    val openCityLiveData: SingleLiveEvent<OpenCityResponse> = SingleLiveEvent()

    /**
     * Mirrors the last switch state known to this view model. All three are null until the local
     * cache or a server response fills them. They are rewritten together whenever either source
     * provides values.
     */
    var listenOrderSwitch: Int? = null
    var autoGrabOrderSwitch: Int? = null
    var crossCityOrderSwitch: Int? = null

    /**
     * 抢单版获取司机接单的订单列表
     */
    fun fetchOrderList(): Job = launch({
        val grabOrderListRequest = GrabOrderListRequest()
        val deferred = ApiClient.getInstance().getAsList(
            grabOrderListRequest,
            GrabOrderResponse::class.java
        )

        val result = deferred.await()
        if ("0" == result.ret) {
            val data = result.data
            // Only the fulfillment numbers are logged, not whole orders.
            logOrderList(data)
            orderListLiveData.postValue(Result2.success(result.data))
        } else {
            CoreLogWrapper.logReceiveOrderNet(operation = "order list failure: code = ${result.ret}, msg = ${result.msg}")

            orderListLiveData.postValue(Result2.failure(result.ret, result.msg))
        }
    }, { e: NetworkException ->
        CoreLogWrapper.logReceiveOrderNet(operation = "order list failure: code = ${e.code}, msg = ${e.message}")

        orderListLiveData.postValue(Result2.error(e.code, e.message))
    })

    private fun logOrderList(data: List<GrabOrderResponse>?) {
        // A null list logs as size 0 with an empty list. Orders without a fulfillmentNo appear as
        // null entries.
        val size = data?.size ?: 0
        val fulfillmentList = arrayListOf<String?>()
        data?.forEach { fulfillmentList.add(it.fulfillmentNo) }
        CoreLogWrapper.logReceiveOrderNet(operation = "order list success: size = ${size}, data = ${fulfillmentList}")
    }

    fun fetchDriverCarInfo(): Job = launch(
        {
            val grabOrderListRequest = CarInfoRequest()
            grabOrderListRequest.freightNo = "0"
            val deferred = ApiClient.getInstance().get(
                grabOrderListRequest,
                CarInfoResponse::class.java
            )
            val result = deferred.await()
            if ("0" == result.ret) {
                carInfoLiveData.postValue(result.data)
            } else {
                // A non-zero ret is only logged; no event reaches carInfoLiveData.
                CoreLogWrapper.logReceiveOrderNet(operation = "fetch car info failure:${result.msg}")
            }
        },
        CarInfoErrorHandler
    )

    /**
     * Delegates the work to CalculateOrderDistanceCoroutine, passing this view model so the
     * coroutine can publish to its fields. On a network error, OrderDistanceCallback substitutes
     * the straight-line distance between start and end.
     */
    fun calculateOrderDistance(
        driverInfo: CarInfoResponse?,
        start: LatLng?,
        end: LatLng?,
        orderNo: String,
        isAuto: Boolean = false
    ): Job =
        launch(
            { CalculateOrderDistanceCoroutine(driverInfo, start, end, this@GrabViewModel, orderNo)() },
            OrderDistanceCallback(orderNo, start, end)
        )

    /**
     * Checks an order's current state before entering it. The order is either reported as
     * cancelled, reported as taken by another driver, or opened in the detail screen. Each
     * outcome, and a network error, is reported to GrabOrderMonitor with its own code.
     */
    fun fetchGrabStatus(grabOrder: GrabOrderResponse): Job = launch(
        {
            showLoading()

            val statusRequest = OrderStatusRequest()
            statusRequest.fulfillmentNo = grabOrder.fulfillmentNo
            val deferred = ApiClient.getInstance().get(statusRequest, GrabOrderStatusResponse::class.java)
            val result = deferred.await()

            // Loading is hidden only after the await returns. If the request throws, the error
            // handler hides it instead.
            hideLoading()

            CoreLogWrapper.logReceiveOrderNet(grabOrder.fulfillmentNo, "grab status success, $result")
            val status = result.data

            // The cancelled branch applies when fulfillmentStatus is 5, as its toast shows.
            // Otherwise the order counts as taken when the driver has not already joined and one
            // of three things holds: the status is missing, the status is not 1, or the grab
            // window has closed. The window defaults to 10 and is multiplied by 1000 before being
            // added to startGrabTimestamp. Example: a timestamp of 1,000,000 with no window gives
            // a deadline of 1,010,000, so the order is taken once Aerial.now() reaches that.
            if (status.fulfillmentStatus != null && status.fulfillmentStatus == 5) {
                ToastUtils.show("订单已被取消", ToastUtils.ToastType.ALERT)
                // Posting the order lets the screen drop an entry that can no longer be joined.
                grabOrderLiveData.postValue(grabOrder)
                GrabOrderMonitor.uploadGrabMonitorProcessJoin(GrabOrderMonitor.grabOrderTypeMapper(grabOrder.fulfillmentNo.orEmpty()), "102", extra = "客户取消订单")
            } else if ((status.fulfillmentStatus == null || status.fulfillmentStatus != 1
                    || (status.startGrabTimestamp != null && status.startGrabTimestamp!! + (status.startGrabTimeWindow
                    ?: 10) * 1000 <= Aerial.now()))
                && status.isAlreadyJoinGrab != true
            ) {
                // 抢单窗口已过或订单不在可抢状态，且司机未加入过
                ToastUtils.show("订单已被其他司机抢走", ToastUtils.ToastType.ALERT)
                grabOrderLiveData.postValue(grabOrder)
                GrabOrderMonitor.uploadGrabMonitorProcessJoin(GrabOrderMonitor.grabOrderTypeMapper(grabOrder.fulfillmentNo.orEmpty()), "101", extra = "被其他人抢走")
            } else {
                CoreLogWrapper.logReceiveOrderBehavior(grabOrder.fulfillmentNo, "enter grab from list")
                // The order and its status are passed as JSON strings under these two keys. The
                // detail screen must read the same key names.
                ARouter.getInstance().build("/Order/GrabOrderDetailActivity")
                    .withString("_key_grab_oder_info", GsonUtils.toJson(grabOrder))
                    .withString("_key_grab_oder_status", GsonUtils.toJson(result.getStatus()))
                    .navigation()
                GrabOrderMonitor.uploadGrabMonitorProcessJoin(GrabOrderMonitor.grabOrderTypeMapper(grabOrder.fulfillmentNo.orEmpty()), "0")
            }
        },
        { e: NetworkException ->
            hideLoading()
            CoreLogWrapper.logReceiveOrderNet(grabOrder.fulfillmentNo, "grab status failure, code = ${e.code}, msg = ${e.message}")
            // The exception's own message is shown to the driver, unlike the fixed texts on the
            // other paths.
            ToastUtils.show(e.message, ToastUtils.ToastType.ALERT)
            GrabOrderMonitor.uploadGrabMonitorProcessJoin(GrabOrderMonitor.grabOrderTypeMapper(grabOrder.fulfillmentNo.orEmpty()), "203", "${e.code}:${e.message}")
        }
    )

    /**
     * 获取听单、自动抢单、跨城订单开关设置
     */
    fun fetchListenGrabSwitchConfig() {
        // The cached values are published at once, so the screen shows switches before the server
        // answers. The remote fetch still runs whether or not a cache exists.
        val localSwitch = fetchListenGrabSwitchConfigLocal()
        if (localSwitch != null) {
            listenOrderSwitch = localSwitch.listenOrderSwitch
            autoGrabOrderSwitch = localSwitch.autoGrabOrderSwitch
            crossCityOrderSwitch = localSwitch.crossCityOrderSwitch

            // Builds a fresh response from the cached fields rather than handing the cached object
            // to observers.
            listenGrabSwitchLiveData.value = ListenGrabSwitchResponse(
                localSwitch.listenOrderSwitch,
                localSwitch.autoGrabOrderSwitch,
                localSwitch.crossCityOrderSwitch
            )
        }

        // The cached value is passed along so the remote fetch can decide whether to show loading
        // and whether the server result differs.
        fetchListenGrabSwitchConfigRemote(localSwitch)
    }

    private fun fetchListenGrabSwitchConfigLocal() = AccountManager.getListenAutoGrabSwitch()

    private fun fetchListenGrabSwitchConfigRemote(localSwitch: ListenAutoGrabSwitch?): Job =
        launch(
            {
                // An early return here posts nothing, so a caller overlapping an in-flight fetch
                // only sees the result of the first one.
                if (switchRequesting) return@launch
                switchRequesting = true

                // The loading indicator appears only when there is no cached state to show
                // meanwhile.
                if (localSwitch == null) showLoading()
                val payload = ListenSwitchRequest()
                val deferred = ApiClient.getInstance().get(payload, ListenGrabSwitchResponse::class.java)
                val result = deferred.await()
                switchRequesting = false
                if (localSwitch == null) hideLoading()
                if ("0" == result.ret) {
                    LogUtils.onlineLogger().info("hll_auto_grab", "fetch switch: ${result.data}")
                    val data = result.data
                    // The update is skipped only when both objects print the same text. With no
                    // cache, the comparison is between data's text and null, so the server values
                    // are always applied.
                    val isSame = Objects.equals(data.toString(), localSwitch?.toString())
                    if (!isSame) {
                        listenOrderSwitch = data.listenOrderSwitch
                        autoGrabOrderSwitch = data.autoGrabOrderSwitch
                        crossCityOrderSwitch = data.crossCityOrderSwitch

                        // Persisting the server values means the next call to
                        // fetchListenGrabSwitchConfig starts from them.
                        AccountManager.setListenAutoGrabSwitch(ListenAutoGrabSwitch(listenOrderSwitch, autoGrabOrderSwitch, crossCityOrderSwitch))
                        listenGrabSwitchLiveData.value = data
                        GrabOrderMonitor.uploadGrabMonitorPreConditionWithListener(listenOrderSwitch, autoGrabOrderSwitch)
                    }
                } else {
                    LogUtils.onlineLogger().info("hll_auto_grab", "fetch switch failure: ${result.ret} ${result.msg}")
                    // A non-zero ret leaves the fields and the cache as they were and only shows a
                    // toast.
                    ToastUtils.show(R.string.grab_request_failure_tips, ToastUtils.ToastType.ALERT)
                }
            },
            { e: NetworkException ->
                switchRequesting = false
                if (localSwitch == null) hideLoading()
                LogUtils.onlineLogger().info("hll_auto_grab", "fetch switch error: ${e.code} ${e.message}")
                ToastUtils.show(R.string.grab_request_failure_tips, ToastUtils.ToastType.ALERT)
            }
        )

    /**
     * 更新听单、自动抢单、跨城订单开关设置
     */
    fun switchListenGrabStatus(listenSwitch: Int? = null, autoSwitch: Int? = null, crossSwitch: Int? = null): Job = launch(
        {
            val payload = SwitchListenRequest()
            if (listenSwitch != null) {
                payload.type = 0
                payload.listenOrderSwitch = listenSwitch
                payload.autoGrabOrderSwitch = 0
                // Changing the listen switch sends 0 for the other two switches in the same
                // request.
                payload.crossCityOrderSwitch = 0
            } else if (autoSwitch != null) {
                payload.type = 1
                payload.listenOrderSwitch = 1
                payload.autoGrabOrderSwitch = autoSwitch
                payload.crossCityOrderSwitch = 0
            } else if (crossSwitch != null) {
                payload.type = 2
                payload.listenOrderSwitch = 1
                payload.autoGrabOrderSwitch = 1
                payload.crossCityOrderSwitch = crossSwitch
            }

            showLoading()
            val deferred = ApiClient.getInstance().post(payload, Any::class.java)
            val result = deferred.await()
            hideLoading()
            if ("0" == result.ret) {
                // The local fields and the cache change only after the server accepts, so a
                // rejected or failed update leaves them untouched.
                listenOrderSwitch = payload.listenOrderSwitch
                autoGrabOrderSwitch = payload.autoGrabOrderSwitch
                crossCityOrderSwitch = payload.crossCityOrderSwitch

                AccountManager.setListenAutoGrabSwitch(ListenAutoGrabSwitch(listenOrderSwitch, autoGrabOrderSwitch, crossCityOrderSwitch))
                LogUtils.onlineLogger().info("hll_auto_grab", "update switch: $payload")
                switchStatusLiveData.value = Result2.success(payload)
                GrabOrderMonitor.uploadGrabMonitorPreConditionWithListener(listenOrderSwitch, autoGrabOrderSwitch)
            } else {
                LogUtils.onlineLogger().info("hll_auto_grab", "update switch failure: ${result.ret} ${result.msg}")
                ToastUtils.show(R.string.grab_request_failure_tips, ToastUtils.ToastType.ALERT)
                switchStatusLiveData.value = Result2.failure(result.ret, result.msg, payload)
            }
        },
        { e: NetworkException ->
            hideLoading()
            LogUtils.onlineLogger().info("hll_auto_grab", "update switch failure: ${e.code} ${e.message}")
            ToastUtils.show(R.string.grab_request_failure_tips, ToastUtils.ToastType.ALERT)
            switchStatusLiveData.value = Result2.error(e.code, e.message)
        }
    )

    /**
     * 是否灰度版司机：先取本地值，再请求远端
     */
    fun fetchGreyEntrance() {
        // The cached flag is published immediately and then handed to the remote fetch, which runs
        // every time.
        val greyEntrance = fetchGreyEntranceLocal()

        greyEntranceLiveData.value = greyEntrance

        fetchGreyEntranceRemote(greyEntrance)
    }

    private fun fetchGreyEntranceLocal() = AccountManager.getAssistantSwitch()

    /**
     * The request and its handling live in FetchGreyEntranceCoroutine, which receives the cached
     * flag and this view model. Network errors go to GreyEntranceErrorHandler.
     */
    private fun fetchGreyEntranceRemote(greyEntrance: Boolean): Job =
        launch(
            { FetchGreyEntranceCoroutine(greyEntrance, this@GrabViewModel)() },
            GreyEntranceErrorHandler
        )

    fun autoGrabOrder(fulfillmentNo: String, location: HLLLocation): Job = launch(
        {
            // Stops a second auto-grab request while one is in progress. The flag is set before
            // the request is sent, and every failure path clears it.
            if (autoGrabJoining) return@launch
            autoGrabJoining = true

            val payload = GrabOrderRequest()
            payload.fulfillmentNo = fulfillmentNo
            // The coordinate type is upper-cased before being sent.
            payload.coordType = location.coordType.uppercase()
            payload.latitude = location.latitude
            payload.longitude = location.longitude
            payload.grabType = "grabAuto"

            val deferred = ApiClient.getInstance().post(payload, Any::class.java)
            val result = deferred.await()
            if ("0" == result.ret) {
                autoGrabJoining = true

                VoiceManager.playText(ResourceUtils.getString(R.string.grab_auto_grab_ing_tips), false)

                LogUtils.onlineLogger().info("hll_auto_grab", "auto orderNo: ${fulfillmentNo}, join success: ${result.data}")

                // In the foreground, the order detail is fetched next and autoGrabJoining stays
                // set. In the background, the flag is cleared right away so a later auto-grab can
                // proceed.
                if (ApplicationLifecycle.getInstance().isForeground()) {
                    fetchOrderDetailByNo(fulfillmentNo)
                } else {
                    autoGrabJoining = false
                }
                GrabOrderMonitor.grabOrderTypes[fulfillmentNo] = "101"
                GrabOrderMonitor.uploadGrabMonitorProcessJoin("101", "0", extra = "加入抢单成功")
            } else {
                // A rejected join only clears the flag and logs; there is no toast and no monitor
                // upload, unlike the network-error path.
                autoGrabJoining = false
                LogUtils.onlineLogger().info("hll_auto_grab", "auto orderNo: ${fulfillmentNo}, join failure: ${result.ret}, ${result.msg}")
            }
        },
        { e: NetworkException ->
            autoGrabJoining = false
            LogUtils.onlineLogger().info("hll_auto_grab", "auto orderNo: ${fulfillmentNo}, join error: ${e.code}, ${e.message}")
            GrabOrderMonitor.uploadGrabMonitorProcessJoin("101", "201", "${e.code}: ${e.message}", "自动抢单失败")
        }
    )

    /**
     * Runs FetchOrderDetailByNoCoroutine for the order just joined. A network error clears
     * autoGrabJoining so auto-grab is not left blocked.
     */
    private fun fetchOrderDetailByNo(fulfillmentNo: String): Job = launch(
        { FetchOrderDetailByNoCoroutine(fulfillmentNo, this@GrabViewModel)() },
        { e: NetworkException ->
            autoGrabJoining = false
            LogUtils.onlineLogger().info("hll_auto_grab", "auto orderNo: ${fulfillmentNo}, query error: ${e.code}, ${e.message}")
        }
    )

    /**
     * Reads only the first route point, whose pointLatlon is expected as "lat,lng". The second
     * number is passed to LatLng first. Example: "22.5,114.0" gives LatLng(114.0, 22.5). It
     * returns null for no route points, a null string, a count other than two ("1,2,3"), or a
     * non-numeric part ("a,b").
     */
    fun parseLatLng(grabOrder: GrabOrderResponse): LatLng? {
        if (null != grabOrder.routePoints && grabOrder.routePoints!!.isNotEmpty()) {
            val routePoint = grabOrder.routePoints!![0]
            val latLngStr = routePoint.pointLatlon ?: return null
            val latLng = latLngStr.split(",")
            if (latLng.size != 2) return null
            return try {
                val lat: Double = latLng[0].toDouble()
                val lng: Double = latLng[1].toDouble()
                LatLng(lng, lat)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return null
    }

    /**
     * 获取配置，[isResidentRegionChange] 为 false 时结果发往非常驻配置，否则发往常驻配置
     */
    fun fetchAppConfig(status: Int?, isResidentRegionChange: Boolean?) = launch(
        {
            val response = CommonApi.fetchAppConfig()
            // "0" marks a successful response
            if ("0" == response.ret) {
                if (status != null) {
                    // A non-null status overrides the listenStatus in the returned config before
                    // it is published.
                    response.data?.listenStatus = status
                }
                // The training exam config is forwarded only when the flag is true. A null flag
                // skips this step but still posts to the resident config.
                if (isResidentRegionChange == true) {
                    if (response.data?.driverTrainingExamConfig != null) {
                        val json = GsonUtils.toJson(response.data?.driverTrainingExamConfig)
                        ARouter.getInstance().navigation(GrabAbi::class.java).updateTrainingExamConfig(json)
                    }
                }
                getFinalAppConfigLiveData(isResidentRegionChange).postValue(Result2.success(response.data))
            }
        },
        { e: NetworkException ->
            getFinalAppConfigLiveData(isResidentRegionChange).postValue(Result2.error(e.code, e.message))
        }
    )

    /**
     * Only an explicit false selects the non-resident config; both true and null go to
     * residentConfigLiveData.
     */
    private fun getFinalAppConfigLiveData(isResidentRegionChange: Boolean?) =
        if (isResidentRegionChange == false) nonResidentConfigLiveData else residentConfigLiveData

    /**
     * 查询开通城市信息，失败时使用默认值 20
     */
    fun queryOpenCityInfo(): Job = launch(
        {
            // The city is identified by the ad code of the current location from LocationManager2.
            val cityCode = LocationManager2.instance.getAdCodeString()
            val result = ApiClient.getInstance().get(OpenCityRequest(cityCode), OpenCityResponse::class.java).await()
            if ("0" == result.ret) {
                val response = result.data
                openCityLiveData.postValue(response)
            } else {
                openCityLiveData.postValue(OpenCityResponse(20))
            }
        },
        { e: NetworkException ->
            openCityLiveData.postValue(OpenCityResponse(20))
        }
    )
}
