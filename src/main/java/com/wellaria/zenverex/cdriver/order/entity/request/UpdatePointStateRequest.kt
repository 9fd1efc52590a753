/*
 * Carries a state update for one point of a freight. It holds the freight and point numbers, an
 * event code, the point position with its coordinate type, address and location text, a
 * range-check flag and a business type.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldIgnore
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 *
 * 更新节点状态
 *
 */
@ClassInfo(name = "/fulfill/updatePointState")
class UpdatePointStateRequest : FulfillmentRequest() {

    /** 对应接口参数中的driverCoordType * */
    @FieldOption(name = "driverCoordType")
    var driverCoordType: Int? = null

    /** 订单号 * */
    @FieldOption(name = "freightNo")
    var freightNo: String? = null

    /** 节点编号 * */
    @FieldOption(name = "pointNo")
    var pointNo: String? = null

    @FieldOption(name = "pointLatlon")
    var pointLatlon: String? = null

    /**
     * eventCode is a free String; nothing in this class limits its values.
     */
    @FieldOption(name = "eventCode")
    var eventCode: String? = null

    @FieldOption(name = "recordLocationName")
    var recordLocationName: String? = null

    @FieldOption(name = "detailAddress")
    var detailAddress: String? = null

    /** 不作为请求参数提交 * */
    @FieldIgnore
    var extraInfo: String? = null

    /**
     * Starts at 0, as businessType does, so both hold values even when callers set neither; every
     * other field starts null.
     */
    @FieldOption(name = "rangeCheckConfirm")
    var rangeCheckConfirm: Int? = 0

    @FieldOption(name = "businessType")
    var businessType: Int? = 0
}
