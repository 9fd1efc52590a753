/*
 * Fetches the remittance detail of one bill as a SettleRequest tagged
 * '/outer/settle/getSettleRemitDetail'.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.SettleRequest

@ClassInfo(name = "/outer/settle/getSettleRemitDetail")
class OrderPaymentDetailRequest(
    billId: String
) : SettleRequest() {
    @FieldDefault(name = "billNum")
    private val billNum: String

    /**
     * The billId passed in becomes the private billNum, which cannot change after construction.
     */
    init {
        billNum = billId
    }


}
