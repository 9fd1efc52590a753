/*
 * Defines the two callbacks OrderBillListModel uses to report a bill-list request: the parsed page
 * with a hasMore flag supplied by the caller, or an error message.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.contract

import com.wellaria.driver.common.base.Marker2
import com.wellaria.zenverex.cdriver.order.entity.response.ItemsResponse

interface OrderBillListContract {

    interface OrderBillListOutput : Marker2 {

        fun getBillListSuccess(billItems: ItemsResponse, hasMore: Boolean)

        fun getBillListFailed(errorMsg: String)
    }
}
