/*
 * Mutable, Gson-mapped waiting-fee settings tied to a city, order and vehicle; every field is
 * nullable.
 */
package com.wellaria.zenverex.cdriver.order.entity.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WaitingFeeConfig : Serializable {
    @SerializedName("cityId")
    var cityId: Int? = null

    /**
     * freeWaitTime : 免费等待时长
     */
    @SerializedName("freeWaitTime")
    var freeWaitTime: Int? = null

    @SerializedName("orderId")
    var orderId: String? = null

    @SerializedName("orderVehicleId")
    var orderVehicleId: Int? = null

    @SerializedName("orderVehicleName")
    var orderVehicleName: String? = null

    @SerializedName("unitTimePrice")
    var unitTimePrice: Int? = null

    @SerializedName("valuationUnitTime")
    var valuationUnitTime: Int? = null

    /**
     * Unlike the other fields, this defaults to 0. Gson builds the class through its no-arg
     * constructor, so the 0 stays when the key is absent, while an explicit JSON null replaces it.
     */
    @SerializedName("cappedPrice")
    var cappedPrice: Int? = 0
}
