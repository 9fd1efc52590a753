/*
 * Asks for a fulfillment's order status. The tag '/grabOrderHall/getOrderStatus/{fulfillmentNo}'
 * holds a placeholder with the same name as the FieldRequired fulfillmentNo field.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/grabOrderHall/getOrderStatus/{fulfillmentNo}")
class OrderStatusRequest : FulfillmentRequest()
{
    @FieldRequired(name = "fulfillmentNo")
    var  fulfillmentNo:String? = null

}
