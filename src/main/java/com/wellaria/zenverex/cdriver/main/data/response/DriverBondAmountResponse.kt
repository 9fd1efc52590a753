/*
 * Carries a bond balance, a pending recharge as Long amounts, a status and application details,
 * all parsed from JSON by Gson.
 */
package com.wellaria.zenverex.cdriver.main.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The last three fields have no SerializedName, so Gson matches them by their Kotlin property
 * names.
 */
data class DriverBondAmountResponse(
    @SerializedName("balanceFen") val balanceFen: Long?,
    @SerializedName("waitRechargeFen") val waitRechargeFen: Long?,

    @SerializedName("relevanceNo") val relevanceNo: String?,
    @SerializedName("remark") val remark: String?,
    @SerializedName("status") val status: Int?,
    val depositName: String?, // 保证金类型名
    val applyNo: String?, // 申请单id
    val firstPay: Boolean?
) : Serializable
