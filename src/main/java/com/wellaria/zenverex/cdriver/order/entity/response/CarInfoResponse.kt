/*
 * Vehicle details that Gson parses from JSON, all stored as nullable strings. The plate number may
 * arrive encrypted, and carNumberDe decrypts it on each read when encryptFlag is true.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import java.io.Serializable

class CarInfoResponse : Serializable {

    @SerializedName("carNumber")
    var carNumber: String? = null

    @SerializedName("carType")
    var carType: String? = null

    /**
     * Gson matches the annotation's key, not the property name, so the key must keep its current
     * spelling.
     */
    @SerializedName("vehicleHight")
    var vehicleHeight: String? = null

    @SerializedName("vehicleLenght")
    var vehicleLength: String? = null

    @SerializedName("vehicleLoad")
    var vehicleLoad: String? = null

    @SerializedName("vehicleWeight")
    var vehicleWeight: String? = null

    @SerializedName("vehicleWidth")
    var vehicleWidth: String? = null

    @SerializedName("encryptFlag")
    var encryptFlag: Boolean? = null

    /**
     * Computed on every access; a null or false encryptFlag returns carNumber unchanged.
     */
    val carNumberDe: String?
        get() = if (encryptFlag == true) AesDecryptor.decrypt(carNumber) else carNumber

}
