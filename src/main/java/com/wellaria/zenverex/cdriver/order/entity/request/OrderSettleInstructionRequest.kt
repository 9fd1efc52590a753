/*
 * A data class keyed on organizationId that asks '/outer/settle/queryByOrganization' for
 * settlement data, with @field: placing FieldDefault on the backing field.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.SettleRequest

@ClassInfo(name = "/outer/settle/queryByOrganization")
data class OrderSettleInstructionRequest(
    @field:FieldDefault(name = "organizationId")
    val organizationId: String
) : SettleRequest()
