/*
 * Gson-mapped push payload carrying app data, an optional link and action, display text and
 * transfer data, Serializable so it can be passed whole.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.entity

import com.google.gson.annotations.SerializedName
import com.wellaria.zenverex.cdriver.common.message.MessageTextInfo
import java.io.Serializable

data class PushMessage(
        @SerializedName(value = "data")
        val data: String, //app需要的数据
        @SerializedName(value = "linkUrl")
        val linkUrl: String?,
        @SerializedName(value = "action")
        val action: PushMsgAction?,
        @SerializedName("title")
        override var title: String?,
        @SerializedName("content")
        override var content: String?,
        @SerializedName(value = "pushTransData")
        val pushTransData: PushTransData,
        @SerializedName(value = "taskId")
        val taskId: String?,
) : MessageTextInfo, Serializable
