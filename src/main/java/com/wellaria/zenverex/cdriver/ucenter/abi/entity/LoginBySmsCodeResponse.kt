/*
 * A Gson-mapped, Serializable login response whose fields are all nullable and default to null;
 * phoneNoDe gives the phone number in readable form.
 */
package com.wellaria.zenverex.cdriver.ucenter.abi.entity

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import java.io.Serializable

/**
 * 登录返回: the account of /outer/v2/drivers/login_register (registerUrl also rides on error 20011).
 */
data class LoginBySmsCodeResponse(
    @SerializedName("encryptFlag") var encryptFlag: Boolean? = null,
    @SerializedName("token") var token: String? = null,
    @SerializedName("driverId") var driverId: String? = null,
    @SerializedName("userFid") var userFid: String? = null,
    @SerializedName("phoneNo") var phoneNo: String? = null,
    @SerializedName("organizationId") var organizationId: String? = null,
    @SerializedName("registerStatus") var registerStatus: Int? = null,
    @SerializedName("accountStatus") var accountStatus: Int? = null,
    @SerializedName("registerUrl") var registerUrl: String? = null,
) : Serializable {
    /**
     * Only encryptFlag == true triggers decryption; when it is null or false, phoneNo is returned
     * as is, or an empty string when phoneNo is null.
     */
    val phoneNoDe: String
        get() = if (encryptFlag == true) AesDecryptor.decrypt(phoneNo) else phoneNo ?: ""
}
