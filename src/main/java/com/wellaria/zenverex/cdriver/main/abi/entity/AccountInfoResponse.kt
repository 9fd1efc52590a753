/*
 * Holds account data read from JSON by Gson under the SerializedName keys, and it is Serializable.
 * The phone number, name and plate getters run the stored text through AesDecryptor only when
 * encryptFlag is true; otherwise they return the raw value, or an empty string for null. The
 * boolean helpers turn the contractStatusAggr and accountStatus codes into yes/no checks.
 */
package com.wellaria.zenverex.cdriver.main.abi.entity

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import java.io.Serializable

data class AccountInfoResponse(
    @SerializedName("encryptFlag") var encryptFlag: Boolean? = null,   //是否加密
    //账号状态
    @SerializedName("accountStatus") var accountStatus: Int? = null,
    @SerializedName("avatar") var avatar: String? = null,  // 用户头像
    @SerializedName("enableLeader") var enableLeader: Int? = null,  // 是否是队长
    @SerializedName("name") var name: String? = null,           //姓名
    @SerializedName("organizationName")var organizationName: String?=null,//车队名称
    @SerializedName("organizationId") var organizationId: String? = null,//车队ID
    @SerializedName("phoneNo")var phoneNo: String? = null,  //手机号
    @SerializedName("vehiclePlate")var vehiclePlate: String? = null,  // 车牌号
    // 账号审核
    @SerializedName("registerStatus") var registerStatus: Int? = null,
    // 合同状态（1、已签署、2、已过期；0没有合同）
    @SerializedName("contractStatusAggr") var contractStatusAggr: Int? = null,
    @SerializedName("contractSignUrl")var contractSignUrl: String? = null,  // 合同签署地址
    @SerializedName("contractListUrl") var contractListUrl: String? = null,
    @SerializedName("districtCode") var districtCode: String? = null,
    @SerializedName("residentRegion") var residentRegion: String? = null,
    @SerializedName("reviewFailReason") var reviewFailReason: String? = null,
) : Serializable{
    fun getPhoneNoDe(): String {
        // A null encryptFlag counts as false here, so the raw text comes back untouched.
        return if (encryptFlag == true) {
            AesDecryptor.decrypt(phoneNo)
        } else {
            phoneNo ?: ""
        }
    }

    fun getNameDe(): String {
        return if (encryptFlag == true) {
            AesDecryptor.decrypt(name)
        } else {
            name ?: ""
        }
    }

    fun getVehiclePlateDe():String{
      return if (encryptFlag == true) {
            AesDecryptor.decrypt(vehiclePlate)
        } else {
            vehiclePlate ?: ""
        }
    }

    /**
     * Each contract check compares against one code from the field's comment, so a null or
     * unlisted code makes all three checks return false.
     */
    fun isContractNoSign(): Boolean {
        return contractStatusAggr == 0
    }

    fun isContractInvalid(): Boolean {
        return contractStatusAggr == 2
    }

    fun isContractSigned(): Boolean {
        return contractStatusAggr == 1
    }

    /**
     * True only for status 2; null or any other code gives false.
     */
    fun isAccountValidate(): Boolean {
        return accountStatus == 2
    }
}
