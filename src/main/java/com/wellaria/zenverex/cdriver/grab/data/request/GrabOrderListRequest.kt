/*
 * Describes a parameterless request for the order list; only its endpoint path sets it apart.
 */
package com.wellaria.zenverex.cdriver.grab.data.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/grabOrderHall/getOrderList")
class GrabOrderListRequest : FulfillmentRequest()
