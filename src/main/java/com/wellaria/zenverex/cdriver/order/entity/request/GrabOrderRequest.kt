/*
 * Request for the grab order hall, holding the fulfillment number, the grab type and the driver's
 * position as latitude and longitude with its coordinate type.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/grabOrderHall/grabOrder")
class GrabOrderRequest : FulfillmentRequest(){
    @FieldOption(name = "fulfillmentNo")
    var fulfillmentNo: String? = null

    /**
     * coordType is a String here, while the other requests carry the coordinate type as an Int
     * named driverCoordType.
     */
    @FieldOption(name = "coordType")
    var coordType: String? = null

    /**
     * latitude and longitude are a Double? pair, both null until set.
     */
    @FieldOption(name = "latitude")
    var latitude: Double? = null

    @FieldOption(name = "longitude")
    var longitude: Double? = null

    @FieldOption(name = "grabType")
    var grabType: String? = null
}
