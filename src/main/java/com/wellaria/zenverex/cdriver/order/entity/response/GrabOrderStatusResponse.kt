/*
 * Holds the grab status of an order as returned by the server, and Gson fills each nullable field
 * from the key in its annotation. toString lists all five fields inside braces, in declaration
 * order.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable

class GrabOrderStatusResponse : Serializable {

    //订单状态
    @SerializedName("fulfillmentStatus")
    var fulfillmentStatus: Int? = null

    //是否已经抢过单，true已抢过单，false 未抢过单
    @SerializedName("isAlreadyJoinGrab")
    var isAlreadyJoinGrab: Boolean? = null

    //开始抢单时间戳
    @SerializedName("startGrabTimestamp")
    var startGrabTimestamp: Long? = null

    //开始抢单时间窗口
    @SerializedName("startGrabTimeWindow")
    var startGrabTimeWindow: Int? = null

    @SerializedName("fid")
    var fid: String? = null

    override fun toString(): String {
        MethodTracer.methodEnter(4595713, "com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderStatusResponse.toString")
        // The closing brace is a Char appended to the String, and a null field appears as null,
        // e.g. {fulfillmentStatus=null, isAlreadyJoinGrab=true, ...}.
        val stringBuilder = "{" +
                "fulfillmentStatus=" + fulfillmentStatus +
                ", isAlreadyJoinGrab=" + isAlreadyJoinGrab +
                ", startGrabTimestamp=" + startGrabTimestamp +
                ", startGrabTimeWindow=" + startGrabTimeWindow +
                ", fid=" + fid +
                '}'
        MethodTracer.methodExit(4595713, "com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderStatusResponse.toString ()Ljava.lang.String;")
        return stringBuilder
    }

}
