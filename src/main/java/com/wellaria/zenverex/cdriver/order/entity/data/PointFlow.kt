/*
 * Gson-mapped, read-only record of one flow entry for a point and freight number. It carries
 * location text, a latlon string with its coordType code, a createdAt Long and nested
 * FileCategory2 file groups.
 */
package com.wellaria.zenverex.cdriver.order.entity.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PointFlow(
    @SerializedName("pointNo")
    val pointNo: String?,
    @SerializedName("freightNo")
    val freightNo: String?,
    @SerializedName("flowRecordType")
    val flowRecordType: Int?,
    @SerializedName("recordLocationName")
    val recordLocationName: String?,
    @SerializedName("detailAddress")
    val detailAddress: String?,
    @SerializedName("latlon")
    val latlon: String?,
    @SerializedName("coordType")
    val coordType: Int?,
    @SerializedName("createdAt")
    val createdAt: Long?,
    @SerializedName("fileCategorys")
    val fileCategorys: List<FileCategory2>?
) : Serializable
