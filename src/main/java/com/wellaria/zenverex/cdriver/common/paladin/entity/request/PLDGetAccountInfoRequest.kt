/*
 * Describes the request for a driver's account info, whose URL path has a {driverId} placeholder
 * that the required driverId field's annotation names.
 */
package com.wellaria.zenverex.cdriver.common.paladin.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

/**
 * 功能描述：根据driverId 获取司机账户信息接口
 */
@ClassInfo(name = "/outer/v3/drivers/{driverId}/account_info")
class PLDGetAccountInfoRequest : CapacityRequest() {

    /**
     * Defaults to "0" until the caller sets the real driver id.
     */
    @FieldRequired(name = "driverId")
    var driverId: String = "0"

}
