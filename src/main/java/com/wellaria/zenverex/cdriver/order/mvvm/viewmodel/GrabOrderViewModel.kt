/*
 * Runs the network calls behind the driver's grab-order screen: joining a grab, checking an
 * order's grab status and result, loading the pending list and the car info, and working out route
 * distance. Each public method sends a request through ApiClient inside launch and awaits it in
 * the block. It then posts the outcome to a SingleLiveEvent for the view to observe, or on error
 * to a matching failure event. The only state shared between methods is these event fields.
 * calcGrabOrderDistance takes a CarInfoResponse such as the one getDriverCarInfo posts to
 * carInfoResult.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.ellenia.wp.aerial.Aerial
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.monitor.GrabOrderMonitor
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.coroutines.launch
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.order.entity.DistanceInfo
import com.wellaria.zenverex.cdriver.order.entity.GrabOrderInfoEvent
import com.wellaria.zenverex.cdriver.grab.data.request.OrderDistanceRequest.TruckInfo
import com.wellaria.zenverex.cdriver.order.entity.request.CarInfoRequest
import com.wellaria.zenverex.cdriver.order.entity.request.GrabOrderDistanceRequest
import com.wellaria.zenverex.cdriver.order.entity.request.GrabOrderListRequest
import com.wellaria.zenverex.cdriver.order.entity.request.GrabOrderRequest
import com.wellaria.zenverex.cdriver.order.entity.request.GrabOrderResultRequest
import com.wellaria.zenverex.cdriver.order.entity.request.OrderStatusRequest
import com.wellaria.zenverex.cdriver.order.entity.response.CarInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderDistanceResponse
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderResultResponse
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderStatusResponse
import com.wellaria.zenverex.cdriver.order.entity.response.SlideJoinGrabOrderResponse
import com.wellaria.zenverex.cdriver.order.mvvm.contract.GrabOrderContract
import com.wellaria.zenverex.cdriver.order.mvvm.model.GrabOrderModel
import com.wellaria.zenverex.map.common.model.LatLng
import com.wellaria.zenverex.map.common.util.DistanceUtils
import java.math.BigDecimal

class GrabOrderViewModel : BaseViewModel<GrabOrderModel, IPresenter>(), GrabOrderContract.GrabOrderOutput {

    override fun createModel(): GrabOrderModel {
        // Passes this ViewModel as the model's output, so the model can report back through
        // GrabOrderContract.GrabOrderOutput.
        return GrabOrderModel(application, this)
    }

    //-------------------------------LiveData-----------------------------------
    var slideJoinGrabOrderResult: SingleLiveEvent<SlideJoinGrabOrderResponse> = SingleLiveEvent()
    /**
     * Gets a value only when the status call returns ret "0" with a non-null body; other replies
     * post nothing.
     */
    var grabOrderStatusResult: SingleLiveEvent<GrabOrderStatusResponse> = SingleLiveEvent()
    var grabOrderResultResult: SingleLiveEvent<GrabOrderResultResponse> = SingleLiveEvent()
    /**
     * Set straight from result.data without checking ret, so observers can receive null.
     */
    var grabOrderInfoResult: SingleLiveEvent<List<GrabOrderInfoResponse>> = SingleLiveEvent()
    /**
     * Fired only by getHallOrderGrabStatus, when the order can still be grabbed or has already
     * been joined.
     */
    var goToGrabOrderResult: SingleLiveEvent<GrabOrderInfoEvent> = SingleLiveEvent()
    var carInfoResult: SingleLiveEvent<CarInfoResponse> = SingleLiveEvent()
    /**
     * calcGrabOrderDistance sets this on both success and error, so one call always yields one
     * value.
     */
    var distanceInfoResult: SingleLiveEvent<DistanceInfo> = SingleLiveEvent()

    //------------------------------ ERROR --------------
    var slideJoinGrabOrderFailure: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Shared by queryOrderGrabStatus and getHallOrderGrabStatus; it carries either the exception
     * message or, when the status body is missing, the server's msg.
     */
    var grabOrderStatusFailure: SingleLiveEvent<String> = SingleLiveEvent()
    var grabOrderResultFailure: SingleLiveEvent<String> = SingleLiveEvent()
    var grabOrderInfoFailure: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Carries the order's fulfillmentNo rather than a message, so observers can tell which order
     * dropped out.
     */
    var goToGrabOrderFailure: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * 加入抢单
     */
    fun slideJoinGrabOrder(
        grabInfo: GrabOrderInfoResponse?,
        coordType: String?,
        lon: Double?,
        lat: Double?
    ) {
        // Both the success block and the error block hide the cover, so it stays up until the
        // request ends either way.
        showLoadingCover()
        launch(block = {
            val request = ApiClient.getInstance()
                .post(
                    GrabOrderRequest().also {
                        // With a null grabInfo the request is still sent, with a null
                        // fulfillmentNo.
                        it.fulfillmentNo = grabInfo?.fulfillmentNo
                        it.coordType = coordType
                        it.latitude = lat
                        it.longitude = lon
                        // Slide joins always report the manual grab type.
                        it.grabType = "grabManual"
                    },
                    SlideJoinGrabOrderResponse::class.java
                )
            val result = request.await()
            hideLoadingCover()
            CoreLogWrapper.logPickupOrderNet(grabInfo?.fulfillmentNo, "slide join grab success")
            if ("0" == result.ret) {
                // A ret other than "0" posts to neither event, but the log line, the monitor type
                // and the join upload below still run.
                slideJoinGrabOrderResult.value = result.data
            }
            grabInfo?.fulfillmentNo?.let {
                // Keyed by fulfillmentNo, so a second join of the same order overwrites the
                // earlier type.
                GrabOrderMonitor.grabOrderTypes[it] = "102"
            }
            // 抢单流程埋点
            GrabOrderMonitor.uploadGrabMonitorProcessJoin(
                "102", "0", extra = "加入抢单成功"
            )
        }, error = {
            hideLoadingCover()
            CoreLogWrapper.logPickupOrderNet(
                grabInfo?.fulfillmentNo,
                "slide join grab error, code = ${it.code}, msg = ${it.message}"
            )
            slideJoinGrabOrderFailure.value = it.message
            GrabOrderMonitor.uploadGrabMonitorProcessJoin(
                "102",
                "201",
                "${it.code}:${it.message}",
                "加入抢单失败"
            )
        })
    }


    /**
     * Unlike getHallOrderGrabStatus, this only relays the status and makes no cancelled or taken
     * decision.
     */
    fun queryOrderGrabStatus(fm: String?) {
        showLoadingCover()
        launch(block = {
            val result = ApiClient.getInstance()
                .get(
                    OrderStatusRequest().also {
                        it.fulfillmentNo = fm
                    },
                    GrabOrderStatusResponse::class.java
                )
                .await()
            hideLoadingCover()
            if ("0" == result.ret && result.data != null) {
                grabOrderStatusResult.value = result.data
            }
        }, error = {
            hideLoadingCover()
            grabOrderStatusFailure.value = it.message
        })
    }

    /**
     * 查询大厅订单的抢单状态
     */
    fun getHallOrderGrabStatus(grabInfo: GrabOrderInfoResponse?, grabOrderType: Int) {
        // The cover goes up before the request and is hidden once the reply or error comes back.
        showLoadingCover()
        launch(block = {
            val result = ApiClient.getInstance()
                .get(
                    OrderStatusRequest().also {
                        it.fulfillmentNo = grabInfo?.fulfillmentNo
                    },
                    GrabOrderStatusResponse::class.java
                )
                .await()
            hideLoadingCover()
            val grabOrderStatus = result.data as? GrabOrderStatusResponse
            if (grabOrderStatus == null) {
                // A body that is null, or not a GrabOrderStatusResponse, sends the server msg to
                // the failure event and ends the block early.
                grabOrderStatusFailure.value = result.msg
                return@launch
            }
            // fulfillmentStatus -- 5(订单被取消)
            // startGrabTimestamp -- 开始抢单时间点(毫秒)
            // startGrabTimeWindow -- 抢单时间窗口(秒)
            // isAlreadyJoinGrab 是否加入抢单
            when {
                // Cancelled (status 5) is checked first, so it wins even if isAlreadyJoinGrab is
                // true. Next, status 1 with a deadline still ahead, or any status with
                // isAlreadyJoinGrab true, opens the grab. The deadline is startGrabTimestamp plus
                // startGrabTimeWindow seconds, with 10 seconds when the window is null. Example:
                // timestamp 1,000,000 ms and no window gives 1,010,000. At 1,005,000 the order
                // opens; at 1,012,000, not joined, it counts as taken. A null timestamp with
                // status 1 always opens.
                grabOrderStatus.fulfillmentStatus == 5 -> {
                    // 订单被取消
                    ToastUtils.show("订单已被取消", ToastUtils.ToastType.ALERT)
                    goToGrabOrderFailure.value = grabInfo?.fulfillmentNo
                }
                ((grabOrderStatus.startGrabTimestamp == null ||
                        ((grabOrderStatus.startGrabTimestamp ?: 0L) +
                        (grabOrderStatus.startGrabTimeWindow ?: 10) * 1000) > Aerial.now())
                        && grabOrderStatus.fulfillmentStatus == 1)
                        || grabOrderStatus.isAlreadyJoinGrab == true -> {
                    // 订单未被取消，并且已处于未开始抢/已经开始未结束的状态
                    grabInfo.let {
                        // With a null grabInfo this branch posts nothing, so the view gets neither
                        // success nor failure.
                        if (it != null) {
                            goToGrabOrderResult.value = GrabOrderInfoEvent(it, grabOrderStatus)
                        }
                    }
                }
                else -> {
                    // 订单已被抢走
                    ToastUtils.show("订单已被其他司机抢走", ToastUtils.ToastType.ALERT)
                    // Reached by status 1 past its deadline, or by any status other than 1 and 5
                    // when the driver has not joined.
                    goToGrabOrderFailure.value = grabInfo?.fulfillmentNo
                }
            }
        }, error = {
            hideLoadingCover()
            grabOrderStatusFailure.value = it.message
            error(it.message)
        })
    }

    /**
     * 查询抢单的结果
     */
    fun queryOrderGrabResult(fm: String?) {
        // Runs without the loading cover; it posts only for ret "0" with a non-null body.
        launch(block = {
            val result = ApiClient.getInstance()
                .get(
                    GrabOrderResultRequest().also {
                        it.fulfillmentNo = fm
                    },
                    GrabOrderResultResponse::class.java
                )
                .await()
            if ("0" == result.ret && result.data != null) {
                grabOrderResultResult.value = result.data
            }
        }, error = {
            grabOrderResultFailure.value = it.message
        })
    }

    /**
     * 获取待抢单列表
     */
    fun getGrabOrderList() {
        // Runs without the loading cover, and the list is posted whatever the ret value.
        launch(block = {
            val result =
                ApiClient.getInstance()
                    .getAsList(
                        GrabOrderListRequest(),
                        GrabOrderInfoResponse::class.java
                    )
                    .await()
            grabOrderInfoResult.value = result.data
        }, error = {
            grabOrderInfoFailure.value = it.message
            error(it.message)
        })
    }

    /**
     * 获取车辆信息
     */
    fun getDriverCarInfo() {
        val request = CarInfoRequest().also {
            // The freight number is always sent as "0" here.
            it.freightNo = "0"
        }
        // The error block is empty, so a failed car-info call leaves carInfoResult untouched and
        // the view is not told.
        launch(block = {
            val result = ApiClient.getInstance()
                .get(request, CarInfoResponse::class.java)
                .await()
            carInfoResult.value = result.data
        }, error = {})
    }

    /**
     * Falls back to 0 when either point is null; otherwise it takes the DistanceUtils result
     * truncated to Int.
     */
    private fun lineDistance(from: LatLng?, to: LatLng?): Int =
        if (from != null && to != null) DistanceUtils.getDistance(from, to).toInt() else 0

    /**
     * 计算抢单里程与时长
     */
    fun calcGrabOrderDistance(carInfo: CarInfoResponse?, from: LatLng?, to: LatLng?, tag: Int) {
        // With a null carInfo every truck field stays null, and the request is still sent.
        val truckInfo = TruckInfo()
        truckInfo.also {
            it.height = carInfo?.vehicleHeight
            it.width = carInfo?.vehicleWidth
            it.weight = carInfo?.vehicleWeight
            it.load = carInfo?.vehicleLoad
            it.number = carInfo?.carNumberDe
        }
        val orderInfoRequest = GrabOrderDistanceRequest()
        orderInfoRequest.also {
            // The trip id is driver id, underscore, current milliseconds and "Id". For example,
            // driver 42 at 123456 ms gives "42_123456Id", so repeated calls by the same driver
            // differ by time.
            it.tid = "${AccountManager.getDriverId()}_${System.currentTimeMillis()}Id"
            it.truckInfo = truckInfo
            // Only carType "0" maps to plan type "1"; any other value, including a null carInfo,
            // maps to "2".
            it.planType = if (carInfo?.carType == "0") "1" else "2"
            // Format is "lat,lon;lat,lon" from origin to destination; a null point is written as
            // the text null, e.g. "null,null;30.1,120.2".
            it.points = "${from?.latitude},${from?.longitude};${to?.latitude},${to?.longitude}"
        }
        // The driving distance in metres goes to the item at tag; without a route result the
        // straight-line distance stands in.
        launch(block = {
            val result = ApiClient.getInstance()
                .post(orderInfoRequest, GrabOrderDistanceResponse::class.java)
                .await()
                .data
            val distanceInfo = DistanceInfo(result?.distance?.toInt() ?: lineDistance(from, to), tag)
            distanceInfoResult.value = distanceInfo
        }, error = {
            val distanceInfo = DistanceInfo(lineDistance(from, to), tag)
            distanceInfoResult.value = distanceInfo
        })
    }
}
