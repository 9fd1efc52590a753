/*
 * Gson-mapped, serializable settings payload with two nullable values for the city collection
 * popup.
 */
package com.wellaria.zenverex.cdriver.main.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Either field is null when its key is missing from the JSON.
 */
data class ResidentConfigResponse(
    @SerializedName("collectCityPopupCloseable")
    val collectCityPopupCloseable: Boolean?,
    @SerializedName("collectCityPopupDurationHours")
    val collectCityPopupDurationHours: Int?,
) : Serializable
