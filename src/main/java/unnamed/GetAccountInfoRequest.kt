/*
 * Models a request for a driver's account info whose path template holds a {driverId} placeholder;
 * its only state is the driver id, set through setDriverId.
 */
package unnamed

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest
import com.wp.apm.evilMethod.trace.MethodTraceHelper

/**
 * 获取账户信息
 */
@ClassInfo(name = "/outer/v3/drivers/{driverId}/account_info")
class GetAccountInfoRequest :  CapacityRequest(){

    /**
     * The annotation name matches the {driverId} placeholder in the path, and the field keeps "0"
     * unless setDriverId is called.
     */
    @FieldRequired(name = "driverId")
    private var driverId = "0"

    fun setDriverId(driverId: String) {
        MethodTraceHelper.enter(4836749, "GetAccountInfoRequest.setDriverId")
        this.driverId = driverId
        MethodTraceHelper.exit(4836749, "GetAccountInfoRequest.setDriverId (Ljava.lang.String;)V")
    }
}
