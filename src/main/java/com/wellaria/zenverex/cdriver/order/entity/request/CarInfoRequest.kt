package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 * 司机车辆信息查询
 */
@ClassInfo(name = "/base/carInfo")
class CarInfoRequest : FulfillmentRequest() {

    /** 订单id **/
    @FieldDefault(name = "freightNo")
    var freightNo: String? = null
}
