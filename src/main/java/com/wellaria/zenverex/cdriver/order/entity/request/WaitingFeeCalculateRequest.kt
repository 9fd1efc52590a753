package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/** 计算等待费 */
@ClassInfo(name = "/waitingFee/calculate")
class WaitingFeeCalculateRequest : FulfillmentRequest() {

    /** 节点状态 **/
    @FieldOption(name = "nodeStatus")
    var nodeStatus: Int? = null

    /** 节点No **/
    @FieldOption(name = "pointNo")
    var pointNo: String? = null

    /** 订单id **/
    @FieldOption(name = "freightNo")
    var freightNo: String? = null
}
