/*
 * Has the same shape as SignRangeResponse: distance and limit as nullable strings, null when
 * omitted.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UpdatePointStateResponse : Serializable {

    @SerializedName("distance")
    var distance: String? = null

    @SerializedName("limit")
    var limit: String? = null

}
