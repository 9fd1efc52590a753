/*
 * A data-class CapacityRequest carrying one district code, empty by default, whose FieldRequired
 * name matches the {adCode} placeholder in its ClassInfo path.
 */
package com.wellaria.zenverex.cdriver.common.resident

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/drivers/resident/region/{adCode}")
data class ResidentCodeRequest(@field:FieldRequired(name = "adCode")var districtCode: String = "") : CapacityRequest()
