/*
 * Describes a request to the /base/carInfo endpoint, carrying an optional freight number sent
 * under the field name freightNo.
 */
package com.wellaria.zenverex.cdriver.grab.data.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/base/carInfo" )
 data class CarInfoRequest(
     @FieldDefault(name = "freightNo")
     var freightNo: String? = null
 ): FulfillmentRequest()
