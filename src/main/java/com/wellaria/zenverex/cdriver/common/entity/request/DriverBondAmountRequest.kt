/*
 * Parameterless request for the /outer/driver/bond/amount path that declares no fields of its own
 * beyond CapacityRequest.
 */
package com.wellaria.zenverex.cdriver.common.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/driver/bond/amount")
class DriverBondAmountRequest : CapacityRequest()
