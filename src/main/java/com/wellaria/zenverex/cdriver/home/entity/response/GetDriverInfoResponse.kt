/*
 * Holds a driver profile that Gson fills from JSON field names and that can be passed around as
 * Serializable. Phone number, name and vehicle plate may arrive encrypted, so their De accessors
 * use encryptFlag to choose between AesDecryptor.decrypt and the stored text. The remaining
 * helpers turn integer status codes into yes/no checks.
 */
package com.wellaria.zenverex.cdriver.home.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import java.io.Serializable

data class GetDriverInfoResponse(
 @SerializedName("encryptFlag")
 var encryptFlag: Boolean? = null,
 @SerializedName("accountStatus")
 val accountStatus: Int?,
 @SerializedName("avatar")
 var avatar: String?,
 @SerializedName("enableLeader")
 var enableLeader: Int?,
 @SerializedName("name")
 var name: String?,
 @SerializedName("organizationName")
 var organizationName: String?,
 @SerializedName("phoneNo")
 var phoneNo: String?,
 @SerializedName("vehiclePlate")
 var vehiclePlate: String?,
 @SerializedName("organizationId")
 var organizationId: String?,
 @SerializedName("registerStatus")
 var registerStatus: Int?,
 @SerializedName("contractStatusAggr")
 var contractStatusAggr: Int?,  //0=未签约；1=已签约；2=已失效
 @SerializedName("contractSignUrl")
 var contractSignUrl: String?,
 @SerializedName("contractListUrl")
 var contractListUrl: String?,
 @SerializedName("districtCode")
 var districtCode: String?,
 @SerializedName("residentRegion")
 var residentRegion: String? = null
): Serializable {
 fun getPhoneNoDe(): String {
  // A null encryptFlag counts as plaintext; only an explicit true sends the value to
  // AesDecryptor.decrypt.
  return if (encryptFlag == true) {
   AesDecryptor.decrypt(phoneNo)
  } else {
   // A missing plaintext value becomes an empty string, so every De accessor returns a non-null
   // String.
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

 fun getVehiclePlateDe(): String {
  return if (encryptFlag == true) {
   AesDecryptor.decrypt(vehiclePlate)
  } else {
   vehiclePlate ?: ""
  }
 }

 /**
  * If contractStatusAggr is null, all three contract checks return false, so an unknown state
  * counts as neither signed, unsigned nor invalid.
  */
 fun isContractNoSign() = contractStatusAggr != null && contractStatusAggr == 0
 fun isContractInvalid() = contractStatusAggr != null && contractStatusAggr == 2
 fun isContractSigned() = contractStatusAggr != null && contractStatusAggr == 1
 /**
  * Only code 2 counts as verified; null or any other code returns false.
  */
 fun isAccountValidate() = accountStatus != null && accountStatus == 2  //账户状态，2=已验证
}
