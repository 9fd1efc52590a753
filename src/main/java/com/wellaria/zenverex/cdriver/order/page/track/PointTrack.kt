/*
 * Builds and sends analytics events through HllDataTracker. Callers set the page and order
 * properties, chain add() for extra parameters, then call track or trackOrderDetails. Each send
 * merges the shared fields with the pending params, then clears params so they do not carry over
 * into the next event.
 */
package com.wellaria.zenverex.cdriver.order.page.track

import com.wellaria.driver.common.track.HllDataTracker
import com.wellaria.driver.common.track.HllDataTracker.TrackerData
import com.wellaria.zenverex.cdriver.order.clearJsonObject
import org.json.JSONObject

class PointTrack {
    var pageName: String? = null
    var orderDisplayId: String? = null
    var orderAddressType: String? = null
    var orderStatus: String? = null
    var orderRoleType: String? = null

    private val params = JSONObject()

    /**
     * Returns this so calls can be chained. Adding the same key again replaces its earlier value,
     * as JSONObject.put does.
     */
    fun add(key: String, value: String): PointTrack {
        params.put(key, value)
        return this
    }

    /**
     * The lock keeps the two send methods from running at once, so params are sent and cleared
     * together.
     */
    @Synchronized
    fun track(eventName: String) {
        TrackerData(eventName)
                .withString("page_name", pageName)
                .withString("order_display_id", orderDisplayId)
                .withString("order_address_type", orderAddressType)
                .withJSONObject(params)
                .let { HllDataTracker.getInstance().track(it) }
        params.clearJsonObject()
    }


    /** 订单详情专用 */
    @Synchronized
    fun trackOrderDetails(eventName: String) {
        // Sends the same fields as track, plus order_status and order_role_type.
        TrackerData(eventName)
                .withString("page_name", pageName)
                .withString("order_display_id", orderDisplayId)
                .withString("order_address_type", orderAddressType)
                .withString("order_status", orderStatus)
                .withString("order_role_type", orderRoleType)
                .withJSONObject(params)
                .let { HllDataTracker.getInstance().track(it) }
        params.clearJsonObject()
    }

    companion object
}
