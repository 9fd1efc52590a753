/*
 * Request with no fields of its own, bound to the driver amount assert path.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/driver/amount/assert")
class AssertRequest : CapacityRequest()
