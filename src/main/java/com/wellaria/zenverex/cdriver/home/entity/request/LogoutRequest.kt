package com.wellaria.zenverex.cdriver.home.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

/**
 * @desc: 注销账号
 */
@ClassInfo(name = "/outer/driver/account/logout")
class LogoutRequest : CapacityRequest() {
}
