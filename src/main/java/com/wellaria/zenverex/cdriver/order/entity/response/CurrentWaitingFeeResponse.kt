/*
 * Waiting charge state that Gson parses from JSON: node status, fee, waiting time and exceeded
 * time, each an Int left null when its key is missing.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CurrentWaitingFeeResponse : Serializable {

    @SerializedName("nodeStatus")
    var nodeStatus: Int? = null

    @SerializedName("waitingFee")
    var waitingFee: Int? = null

    @SerializedName("waitingTime")
    var waitingTime: Int? = null

    @SerializedName("exceedTime")
    var exceedTime: Int? = null
}
