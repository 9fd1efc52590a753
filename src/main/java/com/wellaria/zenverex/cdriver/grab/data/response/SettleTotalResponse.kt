/*
 * Serializable Gson model binding JSON fields billType, billTypeName and num to mutable properties
 * for one bill type.
 */
package com.wellaria.zenverex.cdriver.grab.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SettleTotalResponse(
    @SerializedName("billType")
    var billType: Int,
    @SerializedName("billTypeName")
    var billTypeName: String,
    @SerializedName("num")
    var num: Int
) : Serializable
