/*
 * Holds one deduction from an order: an amount in fen and a remark, with TYPE_MAPPER giving a
 * display label for subType codes 10 to 40.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderDeduct(
  @SerializedName("subType")
  val subType: Int,
  @SerializedName("amountFen")
  val amountFen: Int,
  @SerializedName("remark")
  val remark: String
): Serializable {
  companion object {

    @JvmStatic
    val TYPE_MAPPER = androidx.collection.arrayMapOf(
      10 to "货物损坏",
      20 to "时效延误",
      30 to "客诉纠纷",
      40 to "其他"
    )
  }
}
