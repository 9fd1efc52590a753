/*
 * Holds a driver's base profile response that Gson fills from JSON keys named by
 * `@SerializedName`. The name, driver license, phone number and emergency-contact fields are
 * stored exactly as received. Each of their getters runs the stored text through
 * `AesDecryptor.decrypt` on every read, but only when `encryptFlag` is `true`. `faceAuthStatus`
 * and `accountStatus` are plain integers with no custom accessors. Each custom accessor and
 * `toString` brackets its work with a matching `MethodTracer.enter`/`exit` pair, and those calls
 * do not alter the values.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable

/**
 * Unlike the account response, construction here is not traced; only the accessors and `toString`
 * are.
 */
class GetBaseInfoResponse : Serializable {
    /**
     * The backing field holds the server's form of the value. A value assigned through the setter
     * must be in that same form, since the getter decrypts based only on `encryptFlag`.
     */
    @SerializedName("name")
    var name: String = ""
        get() {
            MethodTracer.enter(4609788, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.getName")
            val str = field
            // A `null` or `false` flag returns the stored text as is. A `true` flag returns
            // `AesDecryptor.decrypt` of it, and the decryption is repeated on each access rather
            // than cached.
            val accountField = if (encryptFlag == true) {
                AesDecryptor.decrypt(str)
            } else str
            MethodTracer.exit(4609788, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.getName ()Ljava.lang.String;")
            return accountField
        }
        set(value) {
            MethodTracer.enter(978209333, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.setName")
            field = value
            MethodTracer.exit(978209333, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.setName (Ljava.lang.String;)V")
        }

    /**
     * Follows the same decrypt-on-read rule as `name`.
     */
    @SerializedName("driverLicense")
    var driverLicense: String = ""
        get() {
            MethodTracer.enter(4562762, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.getDriverLicense")
            val str = field
            val accountField = if (encryptFlag == true) {
                AesDecryptor.decrypt(str)
            } else str
            MethodTracer.exit(4562762, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.getDriverLicense ()Ljava.lang.String;")
            return accountField
        }
        set(value) {
            MethodTracer.enter(4618959, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.setDriverLicense")
            field = value
            MethodTracer.exit(4618959, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.setDriverLicense (Ljava.lang.String;)V")
        }

    /**
     * Follows the same decrypt-on-read rule as `name`.
     */
    @SerializedName("phoneNo")
    var phoneNo: String = ""
        get() {
            MethodTracer.enter(4452685, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.getPhoneNo")
            val str = field
            val accountField = if (encryptFlag == true) {
                AesDecryptor.decrypt(str)
            } else str
            MethodTracer.exit(4452685, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.getPhoneNo ()Ljava.lang.String;")
            return accountField
        }
        set(value) {
            MethodTracer.enter(4838257, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.setPhoneNo")
            field = value
            MethodTracer.exit(4838257, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.setPhoneNo (Ljava.lang.String;)V")
        }

    /**
     * Follows the same decrypt-on-read rule as `name`.
     */
    @SerializedName("emergencyContact")
    var emergencyContact: String = ""
        get() {
            MethodTracer.enter(4363395, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.getEmergencyContact")
            val str = field
            val accountField = if (encryptFlag == true) {
                AesDecryptor.decrypt(str)
            } else str
            MethodTracer.exit(4363395, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.getEmergencyContact ()Ljava.lang.String;")
            return accountField
        }
        set(value) {
            MethodTracer.enter(4353567, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.setEmergencyContact")
            field = value
            MethodTracer.exit(4353567, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.setEmergencyContact (Ljava.lang.String;)V")
        }

    /**
     * Follows the same decrypt-on-read rule as `name`.
     */
    @SerializedName("emergencyTel")
    var emergencyTel: String = ""
        get() {
            MethodTracer.enter(1781219266, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.getEmergencyTel")
            val str = field
            val acountField = if (encryptFlag == true) {
                AesDecryptor.decrypt(str)
            } else str
            MethodTracer.exit(1781219266, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.getEmergencyTel ()Ljava.lang.String;")
            return acountField
        }
        set(value) {
            MethodTracer.enter(1533167922, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.setEmergencyTel")
            field = value
            MethodTracer.exit(1533167922, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.setEmergencyTel (Ljava.lang.String;)V")
        }

    /**
     * Despite its separate JSON key, it goes through the same `encryptFlag` check and decryption
     * as the other sensitive fields.
     */
    @SerializedName("emergencyTelDecoded")
    var emergencyTelDecoded: String = ""
        get() {
            MethodTracer.enter(4600756, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.getEmergencyTelDecoded")
            val str = field
            val accountField = if (encryptFlag == true) {
                AesDecryptor.decrypt(str)
            } else str
            MethodTracer.exit(4600756, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.getEmergencyTelDecoded ()Ljava.lang.String;")
            return accountField
        }
        set(value) {
            MethodTracer.enter(4567309, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.setEmergencyTelDecoded")
            field = value
            MethodTracer.exit(4567309, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.setEmergencyTelDecoded (Ljava.lang.String;)V")
        }

    /**
     * Plain integer with no accessors, so it defaults to 0 when the key is absent.
     */
    @SerializedName("faceAuthStatus")
    var faceAuthStatus = 0

    /**
     * Read by every decrypting getter in this class at the time of access. It defaults to `null`,
     * which behaves like `false`.
     */
    @SerializedName("encryptFlag")
    var encryptFlag: Boolean? = null

    @SerializedName("accountStatus")
    var accountStatus = 0
    /**
     * Reads through the getters, so the name, license, phone and emergency fields appear decrypted
     * when `encryptFlag` is `true`. `emergencyTelDecoded`, `encryptFlag` and `accountStatus` are
     * not included.
     */
    override fun toString(): String {
        MethodTracer.enter(4461663, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.toString")
        val str = "GetBaseInfoResponse(name=" + name + ", driverLicense=" + driverLicense + ", phoneNo=" + phoneNo + ", emergencyContact=" + emergencyContact + ", emergencyTel=" + emergencyTel + ", faceAuthStatus=" + faceAuthStatus + ")"
        MethodTracer.exit(4461663, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse.toString ()Ljava.lang.String;")
        return str
    }
}
