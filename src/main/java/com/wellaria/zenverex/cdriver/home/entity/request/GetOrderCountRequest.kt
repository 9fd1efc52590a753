package com.wellaria.zenverex.cdriver.home.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 * @desc: 获取接单张数
 */
@ClassInfo(name = "/grabOrderHall/getOrderCount")
class GetOrderCountRequest : FulfillmentRequest()
