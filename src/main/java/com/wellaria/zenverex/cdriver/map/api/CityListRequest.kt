package com.wellaria.zenverex.cdriver.map.api

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 * 获取开城城市列表数据的请求
 *
 */
@ClassInfo(name = "/base/city/getCityList")
class CityListRequest : FulfillmentRequest() {
}
