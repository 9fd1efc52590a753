/*
 * Carries a grab order's status as parsed by Gson, and is Serializable so it can be passed whole.
 * Every field is nullable with a null default, so any key missing from the JSON stays null.
 */
package com.wellaria.zenverex.cdriver.grab.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GrabOrderStatusResponse(
    @SerializedName("fulfillmentStatus")
    var fulfillmentStatus: Int? = null,
    @SerializedName("isAlreadyJoinGrab")
    var isAlreadyJoinGrab: Boolean? = null,
    @SerializedName("startGrabTimestamp")
    var startGrabTimestamp: Long? = null,
    @SerializedName("startGrabTimeWindow")
    var startGrabTimeWindow: Int? = null,
    @SerializedName("fid")
    var fid: String? = null
) : Serializable
