/*
 * Cash receipt request on the settle side, keyed by a single waybill number.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.SettleRequest

@ClassInfo(name = "/outer/bill/{waybillId}/cashReceipt")
class CashReceiptRequest : SettleRequest() {

    /**
     * Named to match the {waybillId} placeholder in the ClassInfo path; null by default.
     */
    @FieldRequired(name = "waybillId")
    var waybillId: String? = null
}
