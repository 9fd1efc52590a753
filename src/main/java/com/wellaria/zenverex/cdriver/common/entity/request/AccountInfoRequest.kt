package com.wellaria.zenverex.cdriver.common.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest
import com.wellaria.zenverex.cdriver.common.manager.AccountManager

/**
 * token is read from AccountManager.getToken() when the request is constructed, so a later token
 * change is not picked up.
 */
@ClassInfo(name = "/outer/v3/drivers/{driverId}/account_info")
data class AccountInfoRequest(
    @FieldDefault(name = "token") val token: String? = AccountManager.getToken(),
    @FieldRequired(name = "driverId") var driverId: String?
) : CapacityRequest()
