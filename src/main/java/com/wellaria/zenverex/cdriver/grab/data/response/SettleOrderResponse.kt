/*
 * One page of settled-order bills; SerializedName pins each JSON key, so renaming a Kotlin
 * property leaves parsing unchanged.
 */
package com.wellaria.zenverex.cdriver.grab.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SettleOrderResponse(
    @SerializedName("totalCount")
    var totalCount: Int = 0,
    @SerializedName("currentPage")
    var currentPage: Int = 0,
    @SerializedName("pageSize")
    var pageSize: Int = 0,
    @SerializedName("totalPage")
    var totalPage: Int = 0,
    @SerializedName("items")
    var items: MutableList<BillResponse>? = null
):Serializable
