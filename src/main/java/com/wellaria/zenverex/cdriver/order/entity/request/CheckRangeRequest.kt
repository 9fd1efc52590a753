/*
 * Parameters for the loading and unloading distance check: the freight number, the driver's
 * position as a latlon string and the coordinate type of that position.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 *
 * 校验装卸货距离
 *
 */
@ClassInfo(name = "/fulfill/checkRange")
class CheckRangeRequest : FulfillmentRequest() {

    /** 对应接口参数中的driverCoordType * */
    @FieldOption(name = "driverCoordType")
    var driverCoordType: Int? = null

    /** 订单号 * */
    @FieldOption(name = "freightNo")
    var freightNo: String? = null

    /**
     * Held as one String rather than as separate numbers, unlike the Double latitude and longitude
     * pair in GrabOrderRequest.
     */
    @FieldOption(name = "latlon")
    var latlon: String? = null
}
