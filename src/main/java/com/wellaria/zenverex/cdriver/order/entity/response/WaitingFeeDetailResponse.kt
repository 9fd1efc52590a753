/*
 * Waiting-fee summary read from JSON, with start and end time strings, integer totals and a
 * per-node item list. Every field is nullable and stays null when its key is absent.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class WaitingFeeDetailResponse : Serializable {
    @SerializedName("startTime")
    var startTime: String? = null

    @SerializedName("endTime")
    var endTime: String? = null

    @SerializedName("waitingTime")
    var waitingTime: Int? = null


    @SerializedName("waitingFee")
    var waitingFee: Int? = null


    @SerializedName("exceedTime")
    var exceedTime: Int? = null

    //暂停时长
    @SerializedName("pauseTime")
    var pauseTime: Int? = null

    /**
     * The Kotlin name waitingFeeItem differs from the JSON key waitingFeeItems, and the annotation
     * keeps the two mapped.
     */
    @SerializedName("waitingFeeItems")
    var waitingFeeItem: ArrayList<WaitingFeeItem>? = null

}
