/*
 * Reports that a freight order is complete as a FulfillmentRequest tagged
 * '/fulfill/freightComplete'.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/fulfill/freightComplete")
class OrderCompletedRequest : FulfillmentRequest() {
    @FieldOption(name = "freightNo")
    var freightNo: String? = null

    @FieldOption(name = "businessType")
    var businessType: Int? = null

    /**
     * businessType is nullable, but this block sets it to 0, so a new request carries 0 unless the
     * caller changes it.
     */
    init {
        businessType = 0
    }
}
