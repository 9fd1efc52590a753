package com.wellaria.zenverex.cdriver.order.abi

/** Opens an order from a bill (the waybill id is the freightNo). */
object OrderDetailRouter {

    fun openOrderDetail(freightNo: String?, fulfillmentNo: String?) =
        BillDetailNavigator.GoodsRecordNavigator.openOrderDetail(freightNo, fulfillmentNo)

    fun openSpecialOrderDetail(freightNo: String?, fulfillmentNo: String?) =
        BillDetailNavigator.GoodsRecordNavigator.openSpecialOrderDetail(freightNo, fulfillmentNo)
}
