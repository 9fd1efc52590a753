/*
 * Holds one point of a freight record read from JSON through Gson, each property bound to the key
 * named in its @SerializedName; text fields and the nested flow list are nullable, while
 * freightNo, pointNo and every Int field are declared non-null.
 */
package com.wellaria.zenverex.cdriver.order.entity.data

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode and copy cover all twelve properties, including
 * pointFlowList.
 */
data class PointData(
    @SerializedName("freightNo")
    val freightNo: String,

    @SerializedName("pointDistrictName")
    val pointDistrictName: String?,

    @SerializedName("hasDetailAddress")
    val hasDetailAddress: Int,

    @SerializedName("pointName")
    val pointName: String?,

    @SerializedName("pointNo")
    val pointNo: String,

    @SerializedName("pointStatus")
    val pointStatus: Int,

    @SerializedName("pointType")
    val pointType: Int,

    @SerializedName("pointAddress")
    val pointAddress: String?,

    @SerializedName("pointUp")
    val pointUp: Int,

    @SerializedName("pointLatlon")
    val pointLatlon: String?,

    @SerializedName("pointCoordType")
    val pointCoordType: Int,

    @SerializedName("pointFlowList")
    val pointFlowList: List<PointFlow>?
)
