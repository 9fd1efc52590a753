/*
 * Settle-side request on the price needConfirm path, carrying one waybill number.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.SettleRequest

@ClassInfo(name = "/outer/driver/price/needConfirm")
class NeedConfirmRequest : SettleRequest() {

    /**
     * Defaults to an empty string, not null, though its type still admits null.
     */
    @FieldDefault(name = "waybillId")
    var waybillId: String? = ""
}
