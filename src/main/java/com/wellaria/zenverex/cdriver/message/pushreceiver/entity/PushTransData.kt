package com.wellaria.zenverex.cdriver.message.pushreceiver.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 透传消息格式
 */
data class PushTransData(
    @SerializedName("traceId")
    val traceId: String?,

    @SerializedName("pushChannel")
    val pushChannel: String?,

    @SerializedName("callType")
    val callType: String?,

    @SerializedName("sendTime")
    val sendTime: String?,

    @SerializedName("bizReceiptTopic")
    val bizReceiptTopic: String?,

    @SerializedName("action")
    val action: String?,

    @SerializedName("msgType")
    val msgType: String?
) : Serializable
