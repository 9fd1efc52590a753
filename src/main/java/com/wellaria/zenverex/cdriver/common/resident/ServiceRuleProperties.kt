/*
 * A Serializable data class holding one nullable flag, which Gson maps to the showEntrance key and
 * which defaults to false.
 */
package com.wellaria.zenverex.cdriver.common.resident

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServiceRuleProperties constructor(
    @SerializedName("showEntrance")
    var showEntrance:Boolean? = false
): Serializable {
}
