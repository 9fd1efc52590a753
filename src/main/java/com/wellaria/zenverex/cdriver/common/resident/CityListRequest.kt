/*
 * A CapacityRequest subclass tagged with a city-list path that carries one private field, preset
 * to 3 and annotated with the name subDistrict.
 */
package com.wellaria.zenverex.cdriver.common.resident

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/public/map/city/list")
class CityListRequest : CapacityRequest() {

    @FieldDefault(name = "subDistrict")
    private var subDistrictLevel = 3
}
