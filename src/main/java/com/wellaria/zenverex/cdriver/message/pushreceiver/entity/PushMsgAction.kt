/*
 * Holds a push action's integer type, mapped by Gson from JSON key type.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PushMsgAction(
    @HllPushMsgActionType
    @SerializedName("type")
    val type: Int = 0
): Serializable
