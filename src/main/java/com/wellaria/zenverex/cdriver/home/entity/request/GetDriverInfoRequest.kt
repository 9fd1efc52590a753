package com.wellaria.zenverex.cdriver.home.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest
import com.wellaria.zenverex.cdriver.common.manager.AccountManager

/**
 * @desc: 获取司机信息(审核状态等)
 */
@ClassInfo(name = "/outer/v3/drivers/{driverId}/account_info")
internal data class GetDriverInfoRequest(
    @field:FieldRequired(name = "driverId")
    private var driverId: String?,

    @field:FieldDefault(name = "token")
    private val token: String? = AccountManager.getToken()

) : CapacityRequest()
