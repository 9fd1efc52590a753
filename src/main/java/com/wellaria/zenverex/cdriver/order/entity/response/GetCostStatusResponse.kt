/*
 * Adds a change flag and the current amount to ModifyCostPopupInfo; keys absent from the JSON keep
 * false and 0.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.zenverex.cdriver.order.entity.ModifyCostPopupInfo

class GetCostStatusResponse : ModifyCostPopupInfo() {
    @SerializedName("needChange")
    var needChange: Boolean = false

    // 当前金额
    @SerializedName("nowMoney")
    var nowMoney: Int = 0

}
