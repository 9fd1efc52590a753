/*
 * Handles a failed distance request as a function of NetworkException. It posts the straight-line
 * distance between the two points, tagged with the position, to distanceInfoResult, then writes
 * the exception message to the offline log.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.exception.NetworkException
import com.wellaria.zenverex.cdriver.order.entity.DistanceInfo
import com.wellaria.zenverex.map.common.model.LatLng
import com.wellaria.zenverex.map.common.util.DistanceUtils

class CalcGrabOrderDistanceFailure(
    private val fromPoint: LatLng,
    private val toPoint: LatLng,
    private val position: Int,
    private val viewModel: GrabOrderViewModel
) : (NetworkException) -> Unit {
    override operator fun invoke(exception: NetworkException) {
        // The result is posted before logging, so the observer gets a distance even if writing the
        // log fails.
        viewModel.distanceInfoResult.postValue(
            DistanceInfo(DistanceUtils.getDistance(fromPoint, toPoint).toInt(), position)
        )
        LogUtils.offlineLogger().error("抢单模块", "计算取货地距离失败:${exception.message}")
    }
}
