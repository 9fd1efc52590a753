/*
 * Carries the freight number and fulfillment number used to look up one freight order's details.
 * Both start null and stay null unless their setters are called.
 */
package com.wellaria.zenverex.cdriver.message.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/query/freightOrder/getOrderDetailInfo")
class GetOrderDetailInfoRequest : FulfillmentRequest() {
    @FieldDefault(name = "freightNo")
    private var freightNo: String? = null
    @FieldDefault(name = "fulfillmentNo")
    private var fulfillmentNo: String ?= null

    fun setFreightNo(freightNo: String?) {
        this.freightNo = freightNo
    }

    fun setFulfillmentNo(fulfillmentNo: String?) {
        this.fulfillmentNo = fulfillmentNo
    }
}
