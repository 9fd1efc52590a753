/*
 * Carries distance and limit as nullable strings, left null when the JSON omits them.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SignRangeResponse : Serializable {

    @SerializedName("distance")
    var distance: String? = null

    @SerializedName("limit")
    var limit: String? = null

}
