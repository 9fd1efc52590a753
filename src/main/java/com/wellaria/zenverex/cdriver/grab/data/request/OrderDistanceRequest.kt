/*
 * Describes a request to a map planning endpoint, built on MapApiRequest instead of
 * FulfillmentRequest, with an optional nested truck description.
 */
package com.wellaria.zenverex.cdriver.grab.data.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.MapApiRequest
import java.io.Serializable

/**
 * FieldDefault fields preset tid to empty and appType and from to cdapp; FieldOption fields
 * default to empty, except coord_type (gcj02) and truckInfo (null).
 */
@ClassInfo(name = "/lbs-driving/map/plan_eta/v1" )
data class OrderDistanceRequest(
    @FieldDefault(name = "tid")
    var tid: String = "",
    @FieldDefault(name = "appType")
    var appType: String = "cdapp",
    @FieldDefault(name = "from")
    var from: String = "cdapp",
    @FieldOption(name = "planType")
    var planType: String = "",
    @FieldOption(name = "points")
    var points: String = "",
    @FieldOption(name = "coord_type")
    var coord_type: String = "gcj02",
    @FieldOption(name = "truckInfo")
    var truckInfo: TruckInfo? = null
): MapApiRequest() {

    /**
     * Every truck attribute, including the numeric ones, is held as a nullable String.
     */
    data class TruckInfo(
        var height: String? = null, //高度
        var width: String? = null, //宽度
        var weight: String? = null, //货物重量
        var load: String? = null,  //货物载重
        var number: String? = null //车辆号码
    ): Serializable
}
