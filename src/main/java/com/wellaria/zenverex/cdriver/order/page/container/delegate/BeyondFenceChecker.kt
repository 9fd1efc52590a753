package com.wellaria.zenverex.cdriver.order.page.container.delegate

import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle
import com.wellaria.zenverex.cdriver.order.getCurrentPointInfo
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.splitLatLng
import com.wellaria.zenverex.location.HLLLocation
import com.wellaria.zenverex.map.common.model.LatLng
import com.wellaria.zenverex.map.common.util.DistanceUtils

/**
 * Stops the fence check when the app is in the background, or when the current location
 * is farther from the current point than the order's limit (then also pauses).
 */
internal class BeyondFenceChecker(
    private val delegate: DisplayManagerDelegate,
    private val orderInfo: OrderDetailInfoResponse?,
    private val pause: () -> Unit
) : Function1<HLLLocation?, Unit> {
    /**
     * A null location leaves the fence check running and does not invoke pause.
     */
    override fun invoke(curLocation: HLLLocation?) {
        if (curLocation != null) {
            // In the background the check is disposed but not disabled, and pause is not invoked.
            if (!ApplicationLifecycle.getInstance().isForeground) {
                delegate.disposeCheckBeyondElectronicFence()
                return
            }
            // With no order or no limit, the limit is 0, so any nonzero distance counts as beyond.
            val limit = orderInfo?.limit ?: 0
            // Without a point, both target coordinates fall back to 0.0.
            val pointInfo = orderInfo.getCurrentPointInfo()
            // the point string holds longitude first, then latitude
            val toLatitude = pointInfo?.pointLatlon?.splitLatLng()?.get(1) ?: 0.0
            val toLongitude = pointInfo?.pointLatlon?.splitLatLng()?.get(0) ?: 0.0

            val startLatLng = LatLng(curLocation.latitude, curLocation.longitude)
            val endLatLng = LatLng(toLatitude, toLongitude)
            val distance = DistanceUtils.getDistance(startLatLng, endLatLng)
            // A distance equal to the limit still counts as inside.
            if (distance > limit) {
                delegate.disposeCheckBeyondElectronicFence()
                delegate.setBeyondFenceCheckEnabled(false)
                pause.invoke()
            }
        }
    }
}
