/*
 * Request with no fields, bound to the violation safeguard path, adding nothing to
 * CapacityRequest.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/violation/safeguard")
class ViolationSafeguardRequest : CapacityRequest()
