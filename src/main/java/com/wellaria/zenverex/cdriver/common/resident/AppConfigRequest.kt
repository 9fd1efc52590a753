/*
 * A CapacityRequest subclass with no fields of its own; its only content is the ClassInfo path
 * annotation.
 */
package com.wellaria.zenverex.cdriver.common.resident

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/configs/app")
class AppConfigRequest : CapacityRequest()
