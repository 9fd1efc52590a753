/*
 * Parameterless request for the /outer/app/coupe path that adds no fields to CapacityRequest.
 */
package com.wellaria.zenverex.cdriver.common.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/app/coupe")
class CoupeConfigRequest : CapacityRequest()
