/*
 * Holds the order detail that Gson reads from JSON, with each field bound to its key by
 * @SerializedName and every field nullable or defaulted, so missing keys leave null or the default
 * value. Amounts are integer fen and distances integer metres, so 1250 in driverAmountFen is 12.50
 * yuan and 3500 in fullPathDistance is 3.5 km. Most fields are var, so callers can change the
 * object after parsing. It implements Serializable, and its route list holds RoutePoint values.
 */
package com.wellaria.zenverex.cdriver.grab.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 订单详情响应
 */
data class GrabOrderResponse(
    // 业务类型
    @SerializedName("businessType")
    var businessType: Int? = null,
    // 备注
    @SerializedName("customRemark")
    var customRemark: String? = null,

    // 货物图片数组链接
    @SerializedName("imgRemarks")
    val imgRemarks: List<String>? = null,
    // 货物名称
    @SerializedName("goodsDetail")
    val goodsDetail: String? = null,
    // 运费/司机总价，单位分
    @SerializedName("driverAmountFen")
    var driverAmountFen: Int? = null,
    // 搬运订单号
    @SerializedName("fulfillmentNo")
    var fulfillmentNo: String? = null,
    // 下单商户订单号
    @SerializedName("businessOrderNo")
    var businessOrderNo: Long? = null,
    // 行驶距离（米）
    @SerializedName("fullPathDistance")
    var fullPathDistance: Int? = null,
    // 下单车型,车型名称
    @SerializedName("orderVehicleName")
    var orderVehicleName: String? = null,
    // 下单车型标签
    @SerializedName("orderVehicleTag")
    var orderVehicleTag: String? = null,
    // 用车时间
    @SerializedName("useTimestamp")
    var useTimestamp: Long? = null,
    // 结束用车时间
    @SerializedName("endUseTimeStamp")
    var endUseTimeStamp: Long? = null,
    // 地址数组
    @SerializedName("routePoints")
    var routePoints: List<RoutePoint>? = null,

    // 货物类型
    @SerializedName("goodsTypeName")
    var goodsTypeName: String? = null,

    // 搬运要求
    @SerializedName("otherNeed")
    var otherNeed: String? = null,

    // 订单类型
    @SerializedName("orderType")
    var orderType: Int? = null,

    @SerializedName("orderTypeDesc")
    var orderTypeDesc: String? = null,

    var followerNum: String? = null,
    // 是否需要更新接单距离缓存
    var isNeedUpdateCache: Boolean = true,

    // 上次缓存的接单距离，-1 表示尚无缓存
    var cachePickupPlaceDistance: Int = -1
) : Serializable {
    /**
     * Describes one stop on the route; it must also be Serializable, because Java serialization of
     * the outer response also writes its List<RoutePoint> and would fail with
     * NotSerializableException otherwise. Nothing here sorts stops by pointSort, so the list keeps
     * the order it was given.
     */
    data class RoutePoint(
        // 地址内容
        @SerializedName("pointAddress")
        val pointAddress: String? = null,
        // 门牌号
        @SerializedName("pointDetailAddress")
        val pointDetailAddress: String? = null,
        // 地址名称
        @SerializedName("pointName")
        val pointName: String? = null,
        // 地址顺序
        @SerializedName("pointSort")
        val pointSort: Int? = null,
        // 地址经纬度
        @SerializedName("pointLatlon")
        val pointLatlon: String? = null
    ) : Serializable
}
