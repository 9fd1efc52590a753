/*
 * Holds the order detail that Gson fills from JSON, each property bound to its JSON key by
 * @SerializedName. Gson writes the backing fields directly, so values are stored exactly as
 * received. The getters for driverName, carNumber and driverPhoneNo decrypt with AesDecryptor only
 * when encryptFlag is true. That means encryptFlag must already be set before those three are
 * read. The stored values themselves stay encrypted.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.data.WaitingFeeConfig
import java.io.Serializable

/**
 * Implementing Serializable means Java serialization of an instance also carries the
 * ModifyCarTimeResponse, PointData and WaitingFeeConfig values held here, with encrypted fields
 * still in their stored form.
 */
class OrderDetailInfoResponse : Serializable {
    @SerializedName("organizationId")
    var organizationId: String? = null
    @SerializedName("orderUuid")
    var orderUuid: String? = null
    @SerializedName("cancelType")
    var cancelType: String? = null
    @SerializedName("customRemark")
    var customRemark: String? = null
    /**
     * The private setter blocks assignment from outside the class, but Gson still fills
     * goodsDetail, because it writes fields directly.
     */
    @SerializedName("goodsDetail")
    var goodsDetail: String? = null
        private set
    @SerializedName("otherNeed")
    var otherNeed: String? = null

    /**
     * 货物类型
     */
    @SerializedName("goodsTypeName")
    var goodsTypeName: String? = null


    /**
     * 下单车型信息
     */
    @SerializedName("orderVehicleName")
    var orderVehicleName: String? = null

    /**
     * 下单车型标签
     */
    @SerializedName("orderVehicleTag")
    var orderVehicleTag: String? = null

    /**
     * 指派车型信息
     */
    @SerializedName("freightVehicleName")
    var freightVehicleName: String? = null

    /**
     * 指派车型编码
     */
    @SerializedName("freightVehicleNo")
    var freightVehicleNo: String? = null


    /**
     * 申请搬运时间
     */
    @SerializedName("ticketInfo")
    var ticketInfo: ModifyCarTimeResponse? = null

    /**
     * 司机头像
     */
    @SerializedName("avatar")
    var driverAvatar: String? = null

    /**
     * Decryption runs on every read, and only when encryptFlag is exactly true; a false or null
     * flag returns the stored text unchanged.
     */
    @SerializedName("driverName")
    var driverName: String? = null
        get() = if (encryptFlag == true) AesDecryptor.decrypt(field) else field

    /**
     * Follows the same flag rule as driverName, so reading it before encryptFlag is populated
     * returns the raw stored value.
     */
    @SerializedName("carNumber")
    var carNumber: String? = null
        get() = if (encryptFlag == true) AesDecryptor.decrypt(field) else field//例"京AXXXXX" 车牌号

    @SerializedName("freightNo")
    var freightNo: String? = null

    /**
     * 订单状态
     */
    @SerializedName("freightStatus")
    var freightStatus: Int? = null

    @SerializedName("businessType")
    var businessType: Int? = null

    /**
     * 装货数量
     */
    @SerializedName("loadGoodsNum")
    var loadGoodsNum: Int? = null

    @SerializedName("followerNum")
    var followerNum: String? = null
    @SerializedName("useTime")
    var useTime: String? = null
    @SerializedName("businessOrderNo")
    var businessOrderNo: Long? = null
    @SerializedName("points")
    var points: List<PointData>? = null


    /**
     * 上传图片提示
     */
    @SerializedName("imgRemarks")
    var imgRemarks: List<String>? = null

    /**
     * 是否不明文: true,false
     */
    @SerializedName("encryptFlag")
    var encryptFlag: Boolean? = null

    /**
     * The flag is checked at read time, not at parse time: changing encryptFlag later changes what
     * this getter returns for the same stored field.
     */
    @SerializedName("driverPhoneNo")
    var driverPhoneNo: String? = null
        get() {
            return if (encryptFlag == true) AesDecryptor.decrypt(field) else field
        }

    @SerializedName("driverOntime")
    var driverOnTime: Int? = null

    @SerializedName("driverId")
    var driverId: String? = null

    @SerializedName("currentTime")
    var currentTime: String? = null

    @SerializedName("beginTime")
    var beginTime: String? = null

    @SerializedName("completeTime")
    var completeTime: String? = null

    @SerializedName("driverAmountFen")
    var driverAmountFen: Double? = null

    @SerializedName("billStatus")
    var billStatus: Int? = null

    @SerializedName("billStatusDesc")
    var billStatusDesc: String? = null


    @SerializedName("billStatusTips")
    var billStatusTips: String? = null
    @SerializedName("fulfillmentNo")
    var fulfillmentNo: String? = null
    @SerializedName("showAmountFen")
    var showAmountFen: Int? = null


    @SerializedName("currentPoint")
    var currentPoint: String? = null
    // 司机端坐标系
    @SerializedName("driverCoordType")
    var driverCoordType: Int? = null

    @SerializedName("waitingFeeConfig")
    var waitingFeeConfig: WaitingFeeConfig? = null

    @SerializedName("endUseTime")
    var endUseTime: String? = null

    @SerializedName("cancelReason")
    var cancelReason: String? = null

    @SerializedName("cancelTime")
    var cancelTime: String? = null
    /**
     * The JSON key "checkRange" feeds the property named limit, so the property can be renamed
     * without breaking parsing, but the key must stay.
     */
    @SerializedName("checkRange")
    var limit: Int? = null
    /**
     * The JSON key "deliveryType" is bound to regionFreight, so the property name and the wire
     * name differ.
     */
    @SerializedName("deliveryType")
    var regionFreight: Int? = null
    @SerializedName("extendService")
    var extendService: String? = null
    @SerializedName("clientFid")
    var clientFid: String? = null
    /**
     * Unlike the driver fields, this value never passes through AesDecryptor and is returned as
     * received whatever encryptFlag holds.
     */
    @SerializedName("encryptedClientPhoneNo")
    var encryptedClientPhoneNo: String? = null

    /**
     * Bound to the JSON key "orderProjectName"; the property name drops the "order" prefix.
     */
    @SerializedName("orderProjectName")
    var projectName: String? = null
}
