package com.wellaria.zenverex.cdriver.order.entity

import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderStatusResponse

/**
 * Description: 订单信息更新event
 */
class GrabOrderInfoEvent(val info:GrabOrderInfoResponse,val status: GrabOrderStatusResponse)
