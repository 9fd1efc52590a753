/*
 * Carries a driver's service figures: the cancel rate as text and the count of cancelled orders.
 * All three fields are nullable, so absent JSON fields stay null.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServiceIndicatorResponse(
    @SerializedName("driverId") var driverId: Long? = null,
    @SerializedName("cancelRate") var cancelRate: String? = null,
    @SerializedName("cancelOrderNum") var cancelOrderNum: Int? = null
):Serializable
