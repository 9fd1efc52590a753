/*
 * Asks the server for the distance of a grab order, suspends until the reply arrives, and posts a
 * DistanceInfo carrying that distance and the caller's position to the view model's
 * distanceInfoResult. The request goes out as a POST, and the reply is parsed into
 * GrabOrderDistanceResponse.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.zenverex.cdriver.order.entity.DistanceInfo
import com.wellaria.zenverex.cdriver.order.entity.request.GrabOrderDistanceRequest
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderDistanceResponse
import com.wellaria.zenverex.map.common.model.LatLng
import com.wellaria.zenverex.map.common.util.DistanceUtils

suspend fun calcGrabOrderDistance(
    distanceRequest: GrabOrderDistanceRequest,
    fromPoint: LatLng,
    toPoint: LatLng,
    position: Int,
    viewModel: GrabOrderViewModel
) {
    val response = ApiClient.getInstance()
            .post(
                distanceRequest,
                GrabOrderDistanceResponse::class.java
            )
            .await()
    // Without a server answer the straight-line distance is used instead
    val distanceInfo = if (response.data == null) {
        // Every reply without data still yields a result, so the observer is never left waiting
        // for this position.
        DistanceInfo(
            DistanceUtils.getDistance(fromPoint, toPoint).toInt(),
            position
        )
    } else {
        // The server distance is converted with toInt, the same conversion used for the local
        // fallback.
        DistanceInfo(response.data.distance.toInt(), position)
    }
    viewModel.distanceInfoResult.postValue(distanceInfo)
}
