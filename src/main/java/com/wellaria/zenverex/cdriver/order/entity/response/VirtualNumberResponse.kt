/*
 * Holds call-number data from a JSON response and decrypts calleeNum and contactName with
 * AesDecryptor whenever encryptFlag is true.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import java.io.Serializable

/**
 * Only calleeNum and contactName have decrypting getters, so callerNum and relationNum are
 * returned as stored.
 */
class VirtualNumberResponse : Serializable {
    /**
     * 真实主叫号码
     */
    @SerializedName("callerNum")
    var callerNum: String? = null

    /**
     * 真实被叫号码
     */
    @SerializedName("calleeNum")
    var calleeNum: String? = null
        get() = if (encryptFlag == true) AesDecryptor.decrypt(field) else field

    /**
     * 虚拟号码
     */
    @SerializedName("relationNum")
    var relationNum: String? = null

    /**
     * 是否加密，TRUE,加密，FALSE，不加密
     */
    @SerializedName("encryptFlag")
    var encryptFlag: Boolean? = null

    /**
     * Gson writes the raw backing field, and decryption runs on each read using encryptFlag's
     * value at that moment. If encryptFlag is null or false, the stored value is returned
     * unchanged.
     */
    @SerializedName("contactName")
    var contactName: String? = null
        get() = if (encryptFlag == true) AesDecryptor.decrypt(field) else field

}
