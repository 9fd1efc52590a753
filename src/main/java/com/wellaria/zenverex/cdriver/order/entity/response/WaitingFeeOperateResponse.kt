/*
 * Holds three nullable Ints, waitingTime, waitingFee and exceedTime, each mapped from the JSON key
 * of the same name and left null when that key is absent.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WaitingFeeOperateResponse : Serializable {
    @SerializedName("waitingTime")
    var waitingTime: Int? = null


    @SerializedName("waitingFee")
    var waitingFee: Int? = null


    @SerializedName("exceedTime")
    var exceedTime: Int? = null
}
