package com.wellaria.zenverex.cdriver.grab.data.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 * Whether the order hall is open in the city of this ad code, and the driver's status there.
 * Path chosen here.
 */
@ClassInfo(name = "/grabOrderHall/getOpenCityStatus")
class OpenCityRequest(
    @FieldDefault(name = "cityCode")
    var cityCode: String? = null
) : FulfillmentRequest()
