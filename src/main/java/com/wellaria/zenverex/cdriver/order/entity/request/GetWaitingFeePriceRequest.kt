package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 * 等待费 - 价格
 */
@ClassInfo(name = "/waitingFee/getPrice")
class GetWaitingFeePriceRequest : FulfillmentRequest() {

    /** 订单id **/
    @FieldDefault(name = "freightNo")
    var freightNo: String? = null
}
