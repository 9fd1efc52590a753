/*
 * Sends the driver's agreement to a user's car time change as a FulfillmentRequest tagged
 * '/ticket/userModifyCarTime/driver/agree', naming the freight order and a Long ticket ID, both
 * null until set.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/ticket/userModifyCarTime/driver/agree")
class UserModifyCarTimeAgreeRequest : FulfillmentRequest() {

    /**
     * 运单ID
     */
    @FieldDefault(name = "freightNo")
    var freightNo: String? = null

    /**
     * 工单ID
     */
    @FieldDefault(name = "ticketId")
    var ticketId: Long? = null

}
