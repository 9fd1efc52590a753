/*
 * Models an avatar upload or update for one driver. The driver id matches the {driverId} path
 * placeholder, and the avatar address is sent under its own annotated name. setDriverId is traced,
 * and setAvatarAddress is not.
 */
package unnamed

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest
import com.wp.apm.evilMethod.trace.MethodTraceHelper

/**
 * 上传/更新头像
 */
@ClassInfo(name = "/outer/drivers/{driverId}/avatar")
class ModifyAvatarRequest : CapacityRequest() {

    @FieldRequired(name = "driverId")
    private var driverId = "0"

    /**
     * Nullable with an empty-string default, so an unset address stays "" while
     * setAvatarAddress(null) stores null.
     */
    @FieldDefault(name = "avatarAddress")
    private var avatarAddress: String? = ""

    fun setDriverId(driverId: String) {
        MethodTraceHelper.enter(1514303, "ModifyAvatarRequest.setDriverId")
        this.driverId = driverId
        MethodTraceHelper.exit(1514303, "ModifyAvatarRequest.setDriverId (Ljava.lang.String;)V")
    }

    fun setAvatarAddress(avatarAddress: String?) {
        this.avatarAddress = avatarAddress
    }
}
