/*
 * Handles a chosen destination by refreshing the adapter's current position from LocationManager2,
 * then asking the view model to compute the order distance with the car info and address.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.map.common.model.LatLng

/**
 * 更新目的地回调处理器
 */
internal class DestinationSelectedHandler(
    private val fragment: GrabFragment
) : (LatLng, String?) -> Unit {

    override fun invoke(destLatLng: LatLng, address: String?) {
        // Stored first so the distance is computed from the fresh position.
        fragment.grabAdapter.currentLatLng = LocationManager2.instance.getLatLng()
        fragment.grabViewModel.calculateOrderDistance(
            fragment.grabViewModel.carInfoLiveData.value,
            fragment.grabAdapter.currentLatLng, destLatLng, address.orEmpty()
        )
    }
}
