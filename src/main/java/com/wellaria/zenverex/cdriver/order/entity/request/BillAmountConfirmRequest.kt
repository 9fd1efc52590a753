/*
 * Sends the driver's confirmation of a bill amount as a SettleRequest tagged
 * '/outer/driver/price/operator', carrying the whole-number amount, the waybill ID and a confirm
 * result that starts at 2.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.SettleRequest

@ClassInfo(name = "/outer/driver/price/operator")
class BillAmountConfirmRequest : SettleRequest() {
    @FieldOption(name = "billAmountFen")
    var billAmountFen: Int = 0

    /**
     * 运单ID
     */
    @FieldOption(name = "waybillId")
    var waybillId: String? = ""

    /**
     * 用户确认结果
     */
    @FieldOption(name = "confirmResult")
    var confirmResult:Int = 2
}
