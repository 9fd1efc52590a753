package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *@desc 运费明细 ExpensesDetailItemInfo
 */
data class ExpensesDetailItemInfo(
    @SerializedName("billType") var billType: String?,
    @SerializedName("billTypeName") var billTypeName: String?,
    @SerializedName("isConsult") var isConsult: Boolean,
    @SerializedName("priceFen") var priceFen: String?,
    @SerializedName("expectFen") var expectFen: String?,
    @SerializedName("tickets") var tickets: List<String>?
): Serializable
