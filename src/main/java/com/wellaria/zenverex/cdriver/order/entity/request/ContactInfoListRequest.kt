/*
 * Asks for the contact info list of a freight order as a FulfillmentRequest tagged
 * '/query/freightOrder/getContactInfoList'. The fulfillment, freight and point numbers each start
 * as null and stay null until the caller assigns them.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 * 获取联系人信息列表
 */
@ClassInfo(name = "/query/freightOrder/getContactInfoList")
class ContactInfoListRequest : FulfillmentRequest() {

    @FieldDefault(name = "fulfillmentNo")
    var fulfillmentNo: String? = null

    @FieldDefault(name = "freightNo")
    var freightNo: String? = null

    @FieldDefault(name = "pointNo")
    var pointNo: String? = null
}
