package com.wellaria.zenverex.cdriver.grab.data.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 * The grey-released entrances (order assistant) open to this driver. Path chosen here.
 */
@ClassInfo(name = "/grabOrderHall/getGreyEntrance")
class GreyEntranceRequest : FulfillmentRequest()
