/*
 * Holds three popup text strings decoded by Gson; each starts empty, so a missing JSON key leaves
 * it empty.
 */
package com.wellaria.zenverex.cdriver.order.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ModifyCostPopupInfo : Serializable {
    @SerializedName("cancelToast")
    var cancelToast: String = ""

    @SerializedName("titleToast")
    var titleToast: String = ""

    @SerializedName("changePriceToast")
    var changePriceToast: String = ""
}
