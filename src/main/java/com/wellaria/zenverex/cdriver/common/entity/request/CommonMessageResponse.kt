/*
 * Holds one message item that Gson reads through SerializedName keys. Each field is a non-null
 * String with a default, so a key missing from the JSON keeps its default. createTimeInterval
 * starts at "0", while every other field starts empty.
 */
package com.wellaria.zenverex.cdriver.common.entity.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CommonMessageResponse : Serializable {

    @SerializedName(value = "content")
    var content: String = ""

    // 动态时间
    @SerializedName(value = "createTime")
    var createTime: String = ""

    // 创建时间间隔
    @SerializedName(value = "createTimeInterval")
    var createTimeInterval: String = "0"

    // 图片链接
    @SerializedName(value = "imageUrl")
    var imageUrl: String = ""

    // inbox Id
    @SerializedName(value = "inboxId")
    var inboxId: String = ""

    // 简略信息
    @SerializedName(value = "summary")
    var summary: String = ""

    // 时间差
    @SerializedName(value = "timeDiff")
    var timeDiff: String = ""

    // 标题
    @SerializedName(value = "title")
    var title: String = ""
}
