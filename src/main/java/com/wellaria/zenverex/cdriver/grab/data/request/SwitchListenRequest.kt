package com.wellaria.zenverex.cdriver.grab.data.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

/**
 * Sets the three switches; type tells which one the driver changed (0 listening, 1 auto grab,
 * 2 cross city). Path chosen here.
 */
@ClassInfo(name = "/grabOrderHall/switchListen")
data class SwitchListenRequest(
    @FieldOption(name = "type")
    var type: Int? = null,
    @FieldOption(name = "listenOrderSwitch")
    var listenOrderSwitch: Int? = null,
    @FieldOption(name = "autoGrabOrderSwitch")
    var autoGrabOrderSwitch: Int? = null,
    @FieldOption(name = "crossCityOrderSwitch")
    var crossCityOrderSwitch: Int? = null
) : FulfillmentRequest()
