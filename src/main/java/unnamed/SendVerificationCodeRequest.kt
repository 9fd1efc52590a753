/*
 * Models a verification-code request keyed by phone number alone. Unlike the driver requests, its
 * path has no placeholder and its setter is untraced.
 */
package unnamed

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/drivers/verification_code")
class SendVerificationCodeRequest :  CapacityRequest(){

    /**
     * Stays "" until setPhoneNo runs.
     */
    @FieldDefault(name = "phoneNo")
    private var phoneNo: String? = ""

    fun setPhoneNo(phoneNo: String?) {
        this.phoneNo = phoneNo
    }
}
