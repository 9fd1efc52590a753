/*
 * A serializable city record with coordinates and Chinese and English names, filled from JSON by
 * Gson field names; nameSort and the unannotated isPingyinFirst flag can change after creation.
 */
package com.wellaria.zenverex.cdriver.common.map.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HllCity(
    @SerializedName("cityId")
    val cityId: String,
    @SerializedName("nameCn")
    val nameCn: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("nameSort")
    var nameSort: String,
    var isPingyinFirst:Boolean = false,
    @SerializedName("nameEn")
    val nameEn: String?
) : Serializable{

}
