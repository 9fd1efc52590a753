/*
 * Bill settlement summary with four nullable strings, each filled by Gson from the JSON key in its
 * annotation, or left null when that key is missing.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillSettleInfo(
    @SerializedName("billPartSettle") val billPartSettle: String?,
    @SerializedName("remitWait") val remitWait: String?,
    @SerializedName("billSettled") val billSettled: String?,
    @SerializedName("waitSettle") val waitSettle: String?
) : Serializable
