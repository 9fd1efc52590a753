/*
 * Asks for the result of a grab order by its fulfillment number as a FulfillmentRequest tagged
 * '/grabOrderHall/getGrabOrderResult'.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/grabOrderHall/getGrabOrderResult")
class GrabOrderResultRequest : FulfillmentRequest() {

    @FieldDefault(name = "fulfillmentNo")
    var fulfillmentNo: String? = null

}
