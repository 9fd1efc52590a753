/*
 * Requests one page of bill amount detail as a SettleRequest tagged
 * '/outer/settle/queryBillAmountDetail'.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.SettleRequest

@ClassInfo(name = "/outer/settle/queryBillAmountDetail")
class OrderBillListRequest(
    serialNum: String,
    currentPage: Int,
    pageSize: Int
) : SettleRequest() {
    @FieldOption(name = "billAmountNo")
    private val billAmountNo: String
    @FieldOption(name = "currentPage")
    private val currentPage: Int
    @FieldOption(name = "pageSize")
    private val pageSize: Int

    /**
     * The constructor's serialNum is stored under the name billAmountNo, and all three private
     * vals are fixed once this block runs, so a new page needs a new request.
     */
    init {
        billAmountNo = serialNum
        this.currentPage = currentPage
        this.pageSize = pageSize
    }
}
