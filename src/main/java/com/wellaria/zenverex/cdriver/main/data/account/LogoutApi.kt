/*
 * Declares the logout request as a CapacityRequest whose ClassInfo carries the logout path.
 */
package com.wellaria.zenverex.cdriver.main.data.account

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/driver/account/logout")
class LogoutApi : CapacityRequest()
