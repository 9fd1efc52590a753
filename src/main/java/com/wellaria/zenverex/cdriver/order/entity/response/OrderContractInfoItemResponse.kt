/*
 * Wraps one contact entry of an order for display: a role label taken from contactDataType, and
 * name, phone and address decrypted through AesDecryptor only when encryptFlag is true, with null
 * shown as empty otherwise.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.wellaria.driver.common.utils.crypto.AesDecryptor
import java.io.Serializable

data class OrderContractInfoItemResponse(
  val encryptFlag: Boolean? = null,
  val contactDataType: String?,
  val contactName: String?,
  val contactTel: String?,
  val address: String?,
  val pointSort: String?,
  val recommended: String?
) : Serializable {


  fun isRecommended(): Boolean {
    // Only the exact string "1" gives true; null or any other value gives false.
    return "1" == recommended
  }

  //0下单人 1装货人 2卸货人
  fun getContactDataTypeName(): String {
    val contactType = contactDataType ?: ""
    // A null type, or any code other than 0, 1 or 2, leaves the label empty.
    var typeName = ""
    when (contactType) {
      "0" -> typeName = "下单人"
      "1" -> typeName =  "装货人"
      "2" -> typeName =  "卸货人"
    }
    return typeName
  }


  fun getContactNameAndType(): String {


    // Without a name, only the role label is returned; otherwise the label and the name are joined
    // by a hyphen.
    return if (getContactNameDe().isEmpty()){
       getContactDataTypeName()
    }else{
      "${getContactDataTypeName()}-${getContactNameDe()}"
    }
  }

  fun getContactNameDe(): String {
    return if (encryptFlag == true) {
      AesDecryptor.decrypt(contactName)
    } else {
      contactName ?: ""
    }
  }

  fun getContactTelDe(): String {
    return if (encryptFlag == true) {
      AesDecryptor.decrypt(contactTel)
    } else {
      contactTel ?: ""
    }
  }

  fun getAddressDe(): String {
    return if (encryptFlag == true) {
      AesDecryptor.decrypt(address)
    } else {
      address ?: ""
    }
  }
}
