/*
 * Loads a grab order's detail by fulfillment number and, on a "0" ret, opens the order detail
 * screen with the order serialized to JSON. It then asks the view model to calculate the distance
 * from the driver's current location to the point parsed from the order. The car info is read from
 * carInfoLiveData at that moment.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.cdriver.grab.data.request.GrabOrderDetailRequest
import com.wellaria.zenverex.cdriver.grab.data.response.GrabOrderResponse

internal class FetchOrderDetailByNoCoroutine(private val fulfillmentNo: String,
                                             private val viewModel: GrabViewModel) {


    suspend operator fun invoke() {
        val request = GrabOrderDetailRequest(fulfillmentNo)
        // The flag autoGrabJoining is cleared as soon as any response arrives, before ret is
        // checked, so a failed query also resets it.
        val response = ApiClient.getInstance().get(request, GrabOrderResponse::class.java).await().also { viewModel.autoGrabJoining = false }
        if ("0" == response.ret) {
            LogUtils.onlineLogger().debug("hll_auto_grab", "auto orderNo: $fulfillmentNo, query success: ${response.data}")
            // Navigation is started before the distance request. The detail screen therefore opens
            // without waiting for the distance.
            ARouter.getInstance()
                .build("/Order/GrabOrderDetailActivity")
                .withString("_key_grab_oder_info", GsonUtils.toJson(response.data))
                .navigation()
            val result = response.data
            val carInfo = viewModel.carInfoLiveData.value
            val fromPoint = LocationManager2.instance.getLatLng()
            val toPoint = viewModel.parseLatLng(result)
            // The fulfillment number is passed on so the resulting DistanceInfo is tagged with
            // this order.
            viewModel.calculateOrderDistance(carInfo, fromPoint, toPoint, fulfillmentNo, true)
        }
    }
}
