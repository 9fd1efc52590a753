/*
 * Holds the details of one freight order as Gson reads them from JSON. Every field is nullable, so
 * keys that are missing stay null. Driver name, phone number and car number are stored as
 * received. Their getters pass them through AesDecryptor.decrypt only when encryptFlag is true.
 * Several properties are bound to JSON keys that differ from their Kotlin names.
 */
package com.wellaria.zenverex.cdriver.message.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import java.io.Serializable

class OrderDetailInfoResponse : Serializable {
    @SerializedName("beginTime")
    var beginTime: String? = null

    @SerializedName("billStatus")
    var billStatus: Int? = null

    @SerializedName("businessType")
    var businessType: Int? = null

    @SerializedName("cancelReason")
    var cancelReason: String? = null

    @SerializedName("cancelTime")
    var cancelTime: String? = null

    @SerializedName("cancelType")
    var cancelType: String? = null

    @SerializedName("carNumber")
    private var carNumber: String? = null

    @SerializedName("completeTime")
    var completeTime: String? = null

    @SerializedName("currentPoint")
    var currentPoint: String? = null

    @SerializedName("currentTime")
    var currentTime: String? = null

    @SerializedName("customRemark")
    var customRemark: String? = null

    @SerializedName("driverAmountFen")
    var driverAmountFen: Double? = null

    /**
     * Bound to the JSON key avatar.
     */
    @SerializedName("avatar")
    var driverAvatar: String? = null

    @SerializedName("driverCoordType")
    var driverCoordType: Int? = null

    @SerializedName("driverId")
    var driverId: String? = null

    @SerializedName("driverName")
    private var driverName: String? = null

    @SerializedName("driverPhoneNo")
    private var driverPhoneNo: String? = null

    @SerializedName("driverOntime")
    var driverOnTime: Int? = null

    @SerializedName("encryptFlag")
    var encryptFlag: Boolean? = null

    @SerializedName("encryptedClientPhoneNo")
    var encryptedClientPhoneNo: String? = null

    @SerializedName("endUseTime")
    var endUseTime: String? = null

    @SerializedName("freightNo")
    var freightNo: String? = null

    @SerializedName("freightStatus")
    var freightStatus: Int? = null

    @SerializedName("freightVehicleName")
    var freightVehicleName: String? = null

    @SerializedName("freightVehicleNo")
    var freightVehicleNo: String? = null

    @SerializedName("fulfillmentNo")
    var fulfillmentNo: String? = null

    @SerializedName("goodsTypeName")
    var goodsTypeName: String? = null

    @SerializedName("loadGoodsNum")
    var loadGoodsNum: Int? = null

    @SerializedName("organizationId")
    var organizationId: String? = null

    /**
     * With element type Any, Gson builds its own types, such as maps for JSON objects and Double
     * for numbers.
     */
    @SerializedName("points")
    var points: List<Any>? = null

    /**
     * Bound to the JSON key orderProjectName.
     */
    @SerializedName("orderProjectName")
    var projectName: String? = null

    /**
     * Bound to the JSON key deliveryType.
     */
    @SerializedName("deliveryType")
    var regionFreight: Int? = null

    @SerializedName("showAmountFen")
    var showAmountFen: Int? = null

    @SerializedName("useTime")
    var useTime: String? = null

    // Driver name, phone number and car number are sent encrypted when encryptFlag is true
    fun getDriverName(): String? {
        // Only an explicit true decrypts. Null or false returns the stored text unchanged.
        if (this.encryptFlag == true) {
            // The raw field is passed even when it is null, so the result in that case depends on
            // AesDecryptor.
            return AesDecryptor.decrypt(driverName)
        }
        return driverName
    }

    fun setDriverName(driverName: String?) {
        // Stores the value unchanged, and getDriverName decrypts it on each read if encryptFlag is
        // true.
        this.driverName = driverName
    }

    fun getDriverPhoneNo(): String? {
        // Uses the same encryptFlag check as getDriverName.
        if (this.encryptFlag == true) {
            return AesDecryptor.decrypt(driverPhoneNo)
        }
        return driverPhoneNo
    }

    fun setDriverPhoneNo(driverPhoneNo: String?) {
        this.driverPhoneNo = driverPhoneNo
    }

    fun getCarNumber(): String? {
        // Uses the same encryptFlag check as getDriverName.
        if (this.encryptFlag == true) {
            return AesDecryptor.decrypt(carNumber)
        }
        return carNumber
    }

    fun setCarNumber(carNumber: String?) {
        // Stores the value unchanged, and getCarNumber decrypts it on each read if encryptFlag is
        // true.
        this.carNumber = carNumber
    }
}
