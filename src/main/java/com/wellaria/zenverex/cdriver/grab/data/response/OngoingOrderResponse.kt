/*
 * Holds an ongoing freight order parsed by Gson from JSON, with its stops in a nested list. Both
 * classes implement Serializable, so the whole object graph can be written by Java serialization.
 */
package com.wellaria.zenverex.cdriver.grab.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can use it, leaving these defaults (null or zero) for keys missing from the JSON. projectName
 * reads the key "orderProjectName", and points, having no annotation, reads the key "points".
 */
data class OngoingOrderResponse(
    @SerializedName("freightNo")
    var freightNo: String? = null,
    @SerializedName("fulfillmentNo")
    var fulfillmentNo: String? = null,
    @SerializedName("driverAmountFen")
    var driverAmountFen: Double = 0.0,
    @SerializedName("driverId")
    var driverId: String? = null,
    @SerializedName("driverName")
    var driverName: String? = null,
    @SerializedName("driverPhoneNo")
    var driverPhoneNo: String? = null,
    @SerializedName("carNumber")
    var carNumber: String? = null,
    @SerializedName("freightStatus")
    var freightStatus: Int = 0,
    var points: List<PointsData>? = null,
    @SerializedName("customRemark")
    var customRemark: String? = null,
    @SerializedName("useTime")
    var useTime: String? = null,
    @SerializedName("endUseTime")
    var endUseTime: String? = null,
    @SerializedName("deliveryCity")
    var deliveryCity: String? = null,
    /**
     * 运费分为单位
     */
    @SerializedName("showAmountFen")
    var showAmountFen: Int = 0,
    @SerializedName("currentTime")
    var currentTime: String? = null,
    /**
     * 业务类型
     */
    @SerializedName("businessType")
    var businessType: Int = 0,
    @SerializedName("orderProjectName")
    var projectName: String? = null,

    ) : Serializable {
    /**
     * Must stay Serializable because the outer object holds a list of these, and Java
     * serialization fails on a non-serializable element.
     */
    data class PointsData(
        @SerializedName("pointNo")
        var pointNo: String? = null,
        @SerializedName("freightNo")
        var freightNo: String? = null,
        @SerializedName("pointType")
        var pointType: Long = 0L,
        @SerializedName("pointName")
        var pointName: String? = null,
        @SerializedName("pointStatus")
        var pointStatus: Long = 0L
    ) : Serializable

}
