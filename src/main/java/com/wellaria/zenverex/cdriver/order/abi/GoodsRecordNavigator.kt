package com.wellaria.zenverex.cdriver.order.abi

/**
 * The leader's view of the same links as [BillDetailNavigator]: bills by freightNo, goods and
 * clock-in records.
 */
object GoodsRecordNavigator {

    fun launchBillDetailFor(freightNo: String?) = BillDetailNavigator.openBillSubmit(freightNo)

    fun launchBillDetailConfirmedFor(freightNo: String?) = BillDetailNavigator.openBillDetail(freightNo)

    fun launchBillListFor(type: Int, pointNo: String?, orderStatus: String?, ownOrder: Boolean?, regionFreight: Int?) =
        BillDetailNavigator.openGoodsRecord(type, pointNo, orderStatus, ownOrder, regionFreight)

    fun launchClockInListFor(freightNo: String?, orderStatus: String?, ownOrder: Boolean?) =
        BillDetailNavigator.openClockRecord(freightNo, orderStatus, ownOrder)
}
