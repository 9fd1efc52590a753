/*
 * Request on the /fulfill/beginCheck path, built on FulfillmentRequest and carrying only the
 * freight number that its path names.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 * 发起核对码
 */
@ClassInfo(name = "/fulfill/beginCheck/{freightNo}")
class BeginCheckRequest : FulfillmentRequest() {

    /**
     * Its FieldRequired name is spelled the same as the {freightNo} placeholder in the ClassInfo
     * path; it stays null until a caller sets it.
     */
    @FieldRequired(name = "freightNo")
    var freightNo: String? = null
}
