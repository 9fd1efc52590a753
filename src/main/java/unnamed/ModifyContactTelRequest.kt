/*
 * Models a change to the emergency contact phone number on the emergency_info path it shares with
 * ModifyContactRequest. It carries the driver id and an emergencyTel value.
 */
package unnamed

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest
import com.wp.apm.evilMethod.trace.MethodTraceHelper

/**
 * 修改紧急联系人电话
 */
@ClassInfo(name = "/outer/drivers/{driverId}/emergency_info")
class ModifyContactTelRequest  : CapacityRequest(){

    @FieldRequired(name = "driverId")
    private var driverId = "0"

    /**
     * Starts as "", and setEmergencyTel(null) stores null instead of keeping the empty string.
     */
    @FieldOption(name = "emergencyTel")
    private var emergencyTel: String? = ""

    fun setDriverId(driverId: String) {
        // Only setDriverId is traced here; setEmergencyTel assigns without tracing.
        MethodTraceHelper.enter(1894570898, "ModifyContactTelRequest.setDriverId")
        this.driverId = driverId
        MethodTraceHelper.exit(1894570898, "ModifyContactTelRequest.setDriverId (Ljava.lang.String;)V")
    }

    fun setEmergencyTel(emergencyTel: String?) {
        this.emergencyTel = emergencyTel
    }
}
