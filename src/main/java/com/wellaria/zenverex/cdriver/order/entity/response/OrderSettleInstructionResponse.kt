/*
 * Holds one settlement instruction read from JSON, with each key fixed by @SerializedName so
 * renaming a property leaves the wire name unchanged.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isPersonal and period fall back to 0 only for Kotlin callers that omit them.
 */
data class OrderSettleInstructionResponse(@SerializedName("headRate") val headRate: Float,
                                                @SerializedName("id") val id: String,
                                          @SerializedName("isPersonal") val isPersonal:Int = 0,
                                                @SerializedName("organizationId") val organizationId: String,
                                          @SerializedName("period") val period: Int = 0,
                                                @SerializedName("remark") val remark: String) : Serializable {


}
