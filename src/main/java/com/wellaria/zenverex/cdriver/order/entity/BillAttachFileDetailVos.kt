/*
 * Describes one attached file by id and two URL strings, filled by Gson from the matching JSON
 * keys.
 */
package com.wellaria.zenverex.cdriver.order.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillAttachFileDetailVos(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("fileUrl")
        var fileUrl: String = "",
        @SerializedName("fullFileUrl")
        var fullFileUrl: String = "") : Serializable
