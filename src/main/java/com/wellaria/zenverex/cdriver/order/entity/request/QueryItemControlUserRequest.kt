/*
 * Request for the queryItemControlUser path, carrying one fulfillment number.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/base/queryItemControlUser")
class QueryItemControlUserRequest : FulfillmentRequest() {


    /**
     * Marked with FieldDefault rather than FieldOption or FieldRequired, and null until a caller
     * sets it.
     */
    @FieldDefault(name = "fulfillmentNo")
    var fulfillmentNo: String? = null

}
