/*
 * Request on the getVirtualNumb path that holds the caller and callee numbers, a city ID, freight
 * and point numbers, a business order number and an Int type. All are nullable and null by
 * default.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/base/getVirtualNumb")
class VirtualNumberRequest: FulfillmentRequest(){

    @FieldOption(name = "calleeNum")
    var calleeNum: String? = null

    @FieldOption(name = "callerNum")
    var callerNum: String?  = null

    /**
     * cityID is a Long, as is businessOrderNo, while freightNo and pointNo are Strings.
     */
    @FieldOption(name = "cityID")
    var cityID: Long? = null

    @FieldOption(name = "freightNo")
    var freightNo: String? = null

    @FieldOption(name = "pointNo")
    var pointNo: String? = null

    @FieldOption(name = "type")
    var type: Int? = null

    @FieldOption(name = "businessOrderNo")
    var businessOrderNo: Long? = null

}
