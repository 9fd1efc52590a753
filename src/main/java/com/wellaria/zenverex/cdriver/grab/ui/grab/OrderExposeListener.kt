/*
 * Reports list exposure for tracking. Each newly exposed position is looked up in the fragment's
 * adapter and sent to GrabTrackApi as a GrabOrderResponse.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.widget.exposure.model.OnExposeCallback
import com.wellaria.zenverex.cdriver.grab.data.response.GrabOrderResponse
import com.wellaria.zenverex.cdriver.grab.track.GrabTrackApi

/**
 * 订单列表曝光监听器
 */
internal class OrderExposeListener(
    private val fragment: GrabFragment
) : OnExposeCallback {

    override fun onExpose(exposePosition: List<Int>, repeatPosition: List<Int>) {
        for (element in exposePosition) {
            // A null item at that position is skipped rather than tracked.
            val data = fragment.grabAdapter.getItem(element) as GrabOrderResponse? ?: continue
            GrabTrackApi.trackGrabOrderListExpo(data)
        }
    }
}
