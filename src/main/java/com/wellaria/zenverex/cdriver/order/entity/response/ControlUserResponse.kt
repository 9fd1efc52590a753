/*
 * Gson fills a user name and phone number into private raw fields. The public userName and phoneNo
 * getters decrypt them with AesDecryptor only when encryptFlag is true, and otherwise return the
 * raw values.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import java.io.Serializable

class ControlUserResponse : Serializable {

    @SerializedName("userName")
    private var userNameRaw: String? = null

    @SerializedName("phoneNo")
    private var phoneNoRaw: String? = null

    val userName: String?
        get() = (if (encryptFlag == true) AesDecryptor.decrypt(userNameRaw) else userNameRaw)

    val phoneNo: String?
        get() = if (encryptFlag == true) AesDecryptor.decrypt(phoneNoRaw) else phoneNoRaw

    @SerializedName("encryptFlag")
    var encryptFlag: Boolean? = null
}
