/*
 * Carries what is sent when a driver logs in or registers with an SMS code; each field's
 * FieldOption name gives its key, and callers fill the fields through the setters before the
 * request goes out.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/v2/drivers/login_register")
class LoginBySmsCodeRequest : CapacityRequest() {

    //设备号
    @FieldOption(name = "deviceId")
    private var deviceId: String = ""

    //手机系统
    @FieldOption(name = "deviceType")
    private var deviceType: String = ""

    /**
     * No setter exists for actChannel, so it keeps its empty default.
     */
    @FieldOption(name = "actChannel")
    private var actChannel: String = ""

    @FieldOption(name = "smsCode")
    private var smsCode: String = ""

    @FieldOption(name = "phone")
    private var phone: String = ""

    /**
     * clientType is fixed at 1 here and has no setter.
     */
    @FieldOption(name = "clientType")
    private var clientType = 1

    @FieldOption(name = "revision")
    private var revision:String =""

    /**
     * ref likewise has no setter and stays an empty string.
     */
    @FieldOption(name = "ref")
    private var ref:String =""

    fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    fun setDeviceType(deviceType: String) {
        this.deviceType = deviceType
    }


    fun setSmsCode(smsCode: String) {
        this.smsCode = smsCode
    }

    fun setPhone(phone: String) {
        this.phone = phone
    }

    fun setRevision(revision: String) {
        this.revision = revision
    }
}
