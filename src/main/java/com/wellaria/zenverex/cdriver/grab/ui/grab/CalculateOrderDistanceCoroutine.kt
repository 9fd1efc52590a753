/*
 * Builds a route-distance request from the car's details and two points, posts it, and publishes
 * the resulting distance for one order. The result is stored as a DistanceInfo in the view model's
 * grabInfoLiveData. The same value is then read back from that LiveData and posted on the
 * "event_auto_grab_distance" bus. Because the bus reads the LiveData, the LiveData must be
 * assigned before the bus call. If the response carries no data, the straight-line distance
 * between the two points is used instead.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.grab.abi.DistanceInfo
import com.wellaria.zenverex.cdriver.grab.data.request.OrderDistanceRequest
import com.wellaria.zenverex.cdriver.grab.data.response.CarInfoResponse
import com.wellaria.zenverex.cdriver.grab.data.response.OrderDistanceResponse
import com.wellaria.zenverex.map.common.model.LatLng
import com.wellaria.zenverex.map.common.util.DistanceUtils

internal class CalculateOrderDistanceCoroutine(
    private val carInfo: CarInfoResponse?,
    private val fromPoint: LatLng?,
    private val toPoint: LatLng?,
    private val viewModel: GrabViewModel,
    private val orderNo: String
) {

    suspend operator fun invoke() {
        val request = OrderDistanceRequest().apply {
            // The tid is the driver id, an underscore, the current millisecond time and the suffix
            // "Id", so a driver id of 42 at time 1000 gives "42_1000Id".
            tid = "${AccountManager.getDriverId()}_${System.currentTimeMillis()}Id"
            // A carType of "0" selects plan "1". Any other value, including a null carInfo,
            // selects "2".
            planType = if ("0" == carInfo?.carType) "1" else "2"
            // The format is "lat,lng;lat,lng". A null point is interpolated by the string template
            // as "null,null".
            points = "${fromPoint?.latitude},${fromPoint?.longitude};${toPoint?.latitude},${toPoint?.longitude}"
            truckInfo = OrderDistanceRequest.TruckInfo().apply {
                height = carInfo?.vehicleHeight
                width = carInfo?.vehicleWidth
                weight = carInfo?.vehicleWeight
                load = carInfo?.vehicleLoad
                number = carInfo?.getCarNumberDe()
            }
        }
        // This suspends until the post completes. The response is then checked only for null data,
        // not for its ret code.
        val response = ApiClient.getInstance().post(request, OrderDistanceResponse::class.java).await()
        // Falls back to the straight-line distance when the server returns no data
        viewModel.grabInfoLiveData.value = if (response.data == null) {
            CoreLogWrapper.logReceiveOrderNet(orderNo, "calculate distance failure, ${response.msg}")
            // The straight-line distance is converted with toInt() so it has the same Int form as
            // the server value.
            DistanceInfo(DistanceUtils.getDistance(fromPoint, toPoint).toInt(), orderNo)
        } else {
            val distance = response.data.distance
            CoreLogWrapper.logReceiveOrderNet(orderNo, "calculate distance success, distance = $distance")
            DistanceInfo(distance.toInt(), orderNo)
        }
        // This mirrors the value just assigned to grabInfoLiveData, which may be the fallback
        // distance.
        HllDataBus.with<DistanceInfo?>("event_auto_grab_distance").setValue(viewModel.grabInfoLiveData.value)
    }
}
