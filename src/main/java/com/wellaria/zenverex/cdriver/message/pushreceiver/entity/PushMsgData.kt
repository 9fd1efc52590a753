/*
 * Holds push message fields parsed by Gson and exposes them through the IMsgAction interface.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable; waybillId is read from the JSON key billId, not waybillId.
 */
data class PushMsgData(
    @SerializedName("billId")
    override val waybillId: String?,

    @SerializedName("orderId")
    override val orderId: String?,

    @SerializedName("type")
    override val type: Int?,

    @SerializedName("linkUrl")
    override val linkUrl: String?,

    @SerializedName("messageId")
    override val messageId: String?,

    @SerializedName("pushExt")
    override val pushExt: String?
) : IMsgAction, Serializable
