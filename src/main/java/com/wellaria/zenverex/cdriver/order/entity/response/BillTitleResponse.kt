/*
 * Serializable record that Gson fills from JSON, pairing a bill type code with a count and a
 * display name.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillTitleResponse(
    @SerializedName("billType") val billType: Int,
    @SerializedName("num") val num: Int,
    @SerializedName("billTypeName") val billTypeName: String
) : Serializable
