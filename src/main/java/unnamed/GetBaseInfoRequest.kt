/*
 * Models a request for a driver's base info under a v2 path; like the other driver requests, it
 * holds one driver id whose annotation name matches the {driverId} placeholder.
 */
package unnamed

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest
import com.wp.apm.evilMethod.trace.MethodTraceHelper

/**
 * 获取司机基本信息
 */
@ClassInfo(name = "/outer/v2/drivers/{driverId}/base_info")
class GetBaseInfoRequest : CapacityRequest() {

    @FieldRequired(name = "driverId")
    private var driverId = "0"

    fun setDriverId(driverId: String) {
        // Tracing wraps the assignment: enter and exit pass the same numeric id, and the exit
        // label adds the JVM descriptor of a void method that takes a String.
        MethodTraceHelper.enter(910863103, "GetBaseInfoRequest.setDriverId")
        this.driverId = driverId
        MethodTraceHelper.exit(910863103, "GetBaseInfoRequest.setDriverId (Ljava.lang.String;)V")
    }
}
