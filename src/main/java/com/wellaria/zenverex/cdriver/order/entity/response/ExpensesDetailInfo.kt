/*
 * Expense line items split into basic and extra lists; extra is var, so it can be reassigned after
 * parsing.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExpensesDetailInfo(
    @SerializedName("basic") val basic: List<ExpensesDetailItemInfo>?,
    @SerializedName("extra") var extra: List<ExpensesDetailItemInfo>?
) : Serializable
