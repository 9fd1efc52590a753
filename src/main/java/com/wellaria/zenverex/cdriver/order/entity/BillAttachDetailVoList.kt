/*
 * Carries one bill attachment decoded by Gson, each field bound to its SerializedName key; the
 * file list is nullable, so readers must handle its absence.
 */
package com.wellaria.zenverex.cdriver.order.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillAttachDetailVoList(
        @SerializedName("attachAmountFen")
        var attachAmountFen: Int,
        @SerializedName("billAttachFileDetailVos")
        var billAttachFileDetailVos: List<BillAttachFileDetailVos>?,
        @SerializedName("id")
        var id: String,
        @SerializedName("remark")
        var remark: String,
        @SerializedName("status")
        var status: String) : Serializable
