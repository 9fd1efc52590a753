/*
 * Serializable per-node waiting record with a node number, address and status. It stores pause and
 * waiting durations as Ints and start and end times as Longs.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so the class also gets a no-argument constructor for
 * deserialization.
 */
data class WaitingFeeItem(
        @SerializedName("node")
        var node: Int? = null,
        @SerializedName("nodeAddress")
        var nodeAddress: String? = null,
        @SerializedName("nodeStatus")
        var nodeStatus: Int? = null,
        @SerializedName("nodePauseTime")
        var nodePauseTime: Int? = null,
        @SerializedName("nodeWaitingTime")
        var nodeWaitingTime: Int? = null,
        @SerializedName("nodeStartTime")
        var nodeStartTime: Long? = null,
        @SerializedName("nodeEndTime")
        var nodeEndTime: Long? = null
) : Serializable
