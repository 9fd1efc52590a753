package com.wellaria.zenverex.cdriver.grab.data.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 * Reads the driver's listening, auto-grab and cross-city switches (path chosen here).
 */
@ClassInfo(name = "/grabOrderHall/getListenSwitch")
class ListenSwitchRequest : FulfillmentRequest()
