/*
 * Models a query for the current organization attributes of a driver account; its one field, the
 * driver id, matches the {driverId} placeholder in the path.
 */
package unnamed

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest
import com.wp.apm.evilMethod.trace.MethodTraceHelper

/**
 * 查询司机账号当前属性
 */
@ClassInfo(name = "/outer/drivers/{driverId}/organization")
class GetOrgAttributeRequest : CapacityRequest() {

    /**
     * The request carries the default "0" if setDriverId is skipped, so set the id before the
     * request is used.
     */
    @FieldRequired(name = "driverId")
    private var driverId = "0"

    fun setDriverId(driverId: String) {
        MethodTraceHelper.enter(4793798, "GetOrgAttributeRequest.setDriverId")
        this.driverId = driverId
        MethodTraceHelper.exit(4793798, "GetOrgAttributeRequest.setDriverId (Ljava.lang.String;)V")
    }
}
