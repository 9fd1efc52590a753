package com.wellaria.zenverex.cdriver.common.resident

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * anchor_description: 配置对象
 */
data class ResidentConfigResponse(
    /**
     * 用户常驻时间弹窗是否可关闭
     */
    @SerializedName("collectCityPopupCloseable")
    val collectCityPopupCloseable: Boolean?,
    /**
     * 时间弹窗间隔时间，单位小时
     */
    @SerializedName("collectCityPopupDurationHours")
    val collectCityPopupDurationHours: Int?,
    /** 司机学习考试配置 */
    @SerializedName("driverTrainingExamConfig")
    val driverTrainingExamConfig: DriverTrainingExamConfig? = null,
    @SerializedName("serviceRuleProperties")
    val serviceRuleProperties: ServiceRuleProperties? = null,
    /** 开通常驻地区code 注册区域code*/
    @SerializedName("openCityCodes")
    val openCityCodes: List<Int>? = null,
    @SerializedName("enableSupplementContract")
    val enableSupplementContract: Boolean = false,

    var listenStatus: Int? = null,
    var isResidentRegionChange: Boolean? = false
): Serializable
