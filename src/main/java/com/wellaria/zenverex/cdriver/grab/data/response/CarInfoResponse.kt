/*
 * Holds vehicle details parsed by Gson from a server response, and is Serializable so it can be
 * passed whole. getCarNumberDe yields the car number, passing it through AesDecryptor only when
 * encryptFlag marks it as encrypted.
 */
package com.wellaria.zenverex.cdriver.grab.data.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import java.io.Serializable

data class CarInfoResponse(
    @SerializedName("encryptFlag")
    var encryptFlag: Boolean? = null,
    @SerializedName("carNumber")
    var carNumber: String? = null,
    @SerializedName("carType")
    var carType: String? = null,
    @SerializedName("vehicleLenght")
    var vehicleLength: String? = null,
    @SerializedName("vehicleWidth")
    var vehicleWidth: String? = null,
    @SerializedName("vehicleHight")
    var vehicleHeight: String? = null,
    @SerializedName("vehicleWeight")
    var vehicleWeight: String? = null,
    @SerializedName("vehicleLoad")
    var vehicleLoad: String? = null
) : Serializable {

    // Car number, decrypted when the server flags it as encrypted
    fun getCarNumberDe(): String? {
        // A null encryptFlag is treated like false, so carNumber is returned unchanged unless the
        // flag is explicitly true.
        return if (encryptFlag == true) {
            AesDecryptor.decrypt(carNumber)
        } else carNumber
    }
}
