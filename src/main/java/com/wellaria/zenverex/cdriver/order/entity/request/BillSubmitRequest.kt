/*
 * Holds the fields of a bill submission on top of SettleRequest: image URLs, document and waybill
 * numbers, a fulfillment number, a remark, a business type and a list of price items. Each field
 * is listed by FieldOption under its own name.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.SettleRequest
import com.wellaria.zenverex.cdriver.order.entity.ConfirmInfo

/** 账单提交的bean类 */
@ClassInfo(name = "/outer/api/bill/billBase")
class BillSubmitRequest : SettleRequest() {

    /** 图片url **/
    @FieldOption(name = "fileUrl")
    var fileUrl: List<String>? = null

    /**
     * fulfillmentNo and waybillId are separate fields, and each stays null until set.
     */
    @FieldOption(name = "fulfillmentNo")
    var fulfillmentNo: String? = null

    /** 单据编号 **/
    @FieldOption(name = "billNum")
    var billNum: String? = null

    /** 备注 **/
    @FieldOption(name = "remark")
    var remark: String? = null

    /** 单号 **/
    @FieldOption(name = "waybillId")
    var waybillId: String? = null

    /**
     * A plain Int with a default of 0 rather than a nullable type, so it always holds a value even
     * when no caller sets it.
     */
    @FieldOption(name = "settleBusinessType")
    var settleBusinessType: Int = 0

    /**
     * Reuses the BillPriceItem type nested in ConfirmInfo, so that type's shape governs this
     * list's elements.
     */
    @FieldOption(name = "billPriceArrs")
    var billPriceArrs: List<ConfirmInfo.BillPriceItem>? = null

    /**
     * The only field here whose FieldOption has enabled = false; its default of -1 differs from
     * the 0 used by settleBusinessType.
     */
    @FieldOption(name = "attachAmountFen", enabled = false)
    var attachAmountFen: Int = -1
}
