/*
 * Holds one extended-service entry parsed by Gson; each property is a nullable val defaulting to
 * null, so any key missing from the JSON stays null.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ExtendServiceItemResponse : Serializable {

    @SerializedName("itemId")
    val itemId: Int? = null
    @SerializedName("itemName")
    val itemName: String? = null
    @SerializedName("name")
    val name: String? = null
    @SerializedName("enableStatus")
    val enableStatus: String? = null
    // 城市id
    @SerializedName("cityId")
    val cityId: String? = null
}
