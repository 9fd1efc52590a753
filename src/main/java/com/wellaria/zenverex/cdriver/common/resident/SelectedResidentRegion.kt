/*
 * A mutable holder pairing a name and a code for province, city and district, with all six values
 * starting null.
 */
package com.wellaria.zenverex.cdriver.common.resident

data class SelectedResidentRegion(
    var province: String? = null,
    var cityName: String? = null,
    var districtName: String? = null,
    var provinceCode: String? = null,
    var cityCode: String? = null,
    var districtCode: String? = null
) {
}
