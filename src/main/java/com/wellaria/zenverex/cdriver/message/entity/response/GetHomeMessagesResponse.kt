/*
 * Holds one home-page message as Gson reads it from JSON, with each property bound to its JSON key
 * through SerializedName. Content and createTime are private behind explicit getters and setters,
 * and the rest are public properties.
 */
package com.wellaria.zenverex.cdriver.message.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushMsgData
import java.io.Serializable

class GetHomeMessagesResponse : Serializable {
    @SerializedName("action")
    var action: PushMsgData? = null

    @SerializedName("content")
    private var content: String = ""

    @SerializedName("createTime")
    private var createTime: String = ""

    @SerializedName("createTimeInterval")
    var createTimeInterval: String = "0"

    @SerializedName("imageUrl")
    var imageUrl: String = ""

    @SerializedName("inboxId")
    var inboxId: String = ""

    @SerializedName("summary")
    var summary: String = ""

    @SerializedName("timeDiff")
    var timeDiff: String = ""

    @SerializedName("title")
    var title: String = ""

    fun getContent(): String {
        return content
    }

    fun setContent(content: String) {
        this.content = content
    }

    fun getCreateTime(): String {
        return createTime
    }

    fun setCreateTime(createTime: String) {
        this.createTime = createTime
    }
}
