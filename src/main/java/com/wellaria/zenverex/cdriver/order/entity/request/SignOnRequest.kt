/*
 * Sign-on request for one point of a freight. It carries the freight and point numbers, the point
 * position and the driver's coordinate type, address and location text, a business type and
 * attached file categories.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 *
 * 签到
 *
 */
@ClassInfo(name = "/fulfill/signOn")
class SignOnRequest : FulfillmentRequest() {

    /**
     * Nullable with no default, unlike businessType in UpdatePointStateRequest, which starts at 0.
     */
    @FieldOption(name = "businessType")
    var businessType: Int? = null

    /** 对应接口参数中的driverCoordType * */
    @FieldOption(name = "driverCoordType")
    var driverCoordType: Int? = null

    /** 订单号 * */
    @FieldOption(name = "freightNo")
    var freightNo: String? = null

    /** 节点no * */
    @FieldOption(name = "pointNo")
    var pointNo: String? = null

    @FieldOption(name = "pointLatlon")
    var pointLatlon: String? = null

    @FieldOption(name = "detailAddress")
    var detailAddress: String? = null

    @FieldOption(name = "recordLocationName")
    var recordLocationName: String? = null

    /**
     * Reuses the UploadPointFile type nested in UploadPointDataRequest for the attached files; the
     * property name fileCategorys matches its FieldOption key exactly.
     */
    @FieldOption(name = "fileCategorys")
    var fileCategorys : List<UploadPointDataRequest.UploadPointFile>? = null
}
