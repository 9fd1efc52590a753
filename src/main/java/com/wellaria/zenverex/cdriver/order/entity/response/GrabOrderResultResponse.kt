/*
 * Holds the server's reply to a grab attempt, with Gson filling each nullable field from the key
 * in its annotation; any field whose key is absent stays null.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GrabOrderResultResponse : Serializable {

    //true 已参与抢单
    @SerializedName("isAlreadyJoinGrab")
    var isAlreadyJoinGrab: Boolean? = null

    //订单状态
    @SerializedName("fulfillmentStatus")
    var fulfillmentStatus: Int? = null

    //开始抢单时间窗口
    @SerializedName("startGrabTimeWindow")
    var startGrabTimeWindow: Int? = null

    @SerializedName("startGrabTimestamp")
    var startGrabTimestamp: Long? = null
}
