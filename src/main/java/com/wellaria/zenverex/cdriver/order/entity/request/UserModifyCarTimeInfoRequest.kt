/*
 * Looks up a user's car time change for one freight order as a FulfillmentRequest tagged
 * '/ticket/userModifyCarTime/info', keyed by freightNo, which stays null until set.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/ticket/userModifyCarTime/info")
class UserModifyCarTimeInfoRequest : FulfillmentRequest() {

    /**
     * 运单ID
     */
    @FieldDefault(name = "freightNo")
    var freightNo: String? = null

}
