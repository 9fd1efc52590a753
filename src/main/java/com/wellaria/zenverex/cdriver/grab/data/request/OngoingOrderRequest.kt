package com.wellaria.zenverex.cdriver.grab.data.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 * The driver's ongoing orders of one kind (type "1": not yet completed). The path is this
 * project's own choice: the back end's is unknown.
 */
@ClassInfo(name = "/fulfillment/getOngoingOrderList")
class OngoingOrderRequest : FulfillmentRequest() {
    @FieldDefault(name = "type")
    var type: String? = null
}
