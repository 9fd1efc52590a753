/*
 * Builds a route and arrival-time query for the map service as a MapApiRequest tagged
 * '/lbs-driving/map/plan_eta/v1'. Callers fill truckInfo, tid, planType and points, while appType,
 * from and coordType are private and set here, so nothing outside the class can change them.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.MapApiRequest
import com.wellaria.zenverex.cdriver.grab.data.request.OrderDistanceRequest.TruckInfo

@ClassInfo(name = "/lbs-driving/map/plan_eta/v1")
class GrabOrderDistanceRequest : MapApiRequest() {

    @FieldOption(name = "truckInfo")
    var truckInfo: TruckInfo? = null

    @FieldDefault(name = "tid")
    var tid: String = ""

    @FieldDefault(name = "appType")
    private var appType: String = "cdapp"

    @FieldDefault(name = "from")
    private var from: String = "cdapp"

    @FieldOption(name = "planType")
    var planType: String = ""

    @FieldOption(name = "points")
    var points: String = ""

    /**
     * The coordinate type is fixed to gcj02, and no setter exposes another value.
     */
    @FieldOption(name = "coord_type")
    private var coordType: String = "gcj02"

}
