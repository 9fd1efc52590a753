/*
 * Models a change to a driver's emergency contact name. It uses the same emergency_info path as
 * ModifyContactTelRequest, and the two differ only in which optional field they carry next to the
 * driver id.
 */
package unnamed

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest
import com.wp.apm.evilMethod.trace.MethodTraceHelper

/**
 * 修改联系人
 */
@ClassInfo(name = "/outer/drivers/{driverId}/emergency_info")
class ModifyContactRequest  : CapacityRequest(){

    @FieldRequired(name = "driverId")
    private var driverId = "0"

    /**
     * Starts as "", and setEmergencyContact accepts null, which replaces that default rather than
     * leaving it.
     */
    @FieldOption(name = "emergencyContact")
    private var emergencyContact: String? = ""

    fun setDriverId(driverId: String) {
        MethodTraceHelper.enter(4816716, "ModifyContactRequest.setDriverId")
        this.driverId = driverId
        MethodTraceHelper.exit(4816716, "ModifyContactRequest.setDriverId (Ljava.lang.String;)V")
    }

    fun setEmergencyContact(emergencyContact: String?) {
        this.emergencyContact = emergencyContact
    }
}
