/*
 * Describes a request for one order's detail, keyed by fulfillment number.
 */
package com.wellaria.zenverex.cdriver.grab.data.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 * The {fulfillmentNo} path placeholder shares its name with the required field.
 */
@ClassInfo(name = "/grabOrderHall/getOrderDetail/{fulfillmentNo}" )
data class GrabOrderDetailRequest(
    @FieldRequired(name = "fulfillmentNo")
    var fulfillmentNo: String? = null
): FulfillmentRequest()
