/*
 * Gson model pairing an Int left value with a String right value; its string form quotes right.
 */
package com.wellaria.zenverex.cdriver.home.entity.response

import com.google.gson.annotations.SerializedName

data class VehicleTypePair(
    @SerializedName("left")
    val left: Int,
    @SerializedName("right")
    val right: String
) {
    override fun toString(): String {
        return "VehicleTypePair(left=$left, right='$right')"
    }
}
