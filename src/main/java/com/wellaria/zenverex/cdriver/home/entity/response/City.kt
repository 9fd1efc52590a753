/*
 * Holds one city read by Gson from the cityId and cityName keys; its string form quotes the name.
 */
package com.wellaria.zenverex.cdriver.home.entity.response

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("cityId")
    val cityId: Int,
    @SerializedName("cityName")
    val cityName: String
) {
    override fun toString(): String {
        return "City(cityId=$cityId, cityName='$cityName')"
    }
}
