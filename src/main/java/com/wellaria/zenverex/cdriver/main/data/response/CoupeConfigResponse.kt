/*
 * Holds a configuration response that Gson fills from JSON; the JSON key list fills itemList with
 * CoupeItem entries, and every field is nullable.
 */
package com.wellaria.zenverex.cdriver.main.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CoupeConfigResponse(
    @SerializedName("coupeId") val coupeId: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("version") val version: String?,
    @SerializedName("info") val info: String?,
    @SerializedName("list") val itemList: List<CoupeItem>?
) : Serializable
