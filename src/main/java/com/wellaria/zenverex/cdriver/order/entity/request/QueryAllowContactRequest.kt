/*
 * Request on the finished-order queryAllowContact path, identifying the order by a Long
 * businessOrderNo and a String freightNo, both nullable and null by default.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/base/finishedOrder/queryAllowContact")
class QueryAllowContactRequest : FulfillmentRequest() {

    /** 货单号 **/
    @FieldOption(name = "businessOrderNo")
    var businessOrderNo: Long? = null

    /** 运力需求单号 **/
    @FieldOption(name = "freightNo")
    var freightNo: String? = null
}
