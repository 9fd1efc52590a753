/*
 * Queries order detail as a FulfillmentRequest tagged '/query/freightOrder/getOrderDetailInfo',
 * using a freight number and a fulfillment number that both stay null until assigned.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/query/freightOrder/getOrderDetailInfo")
class OrderDetailInfoRequest : FulfillmentRequest() {

    @FieldDefault(name = "freightNo")
    var freightNo: String? = null

    @FieldDefault(name = "fulfillmentNo")
    var fulfillmentNo: String? = null
}
