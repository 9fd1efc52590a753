/*
 * Declares the callbacks OrderSettleInstructionModel reports to. Success always receives a
 * non-null response, while the failure message may be null when it comes from the network error
 * path.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.contract

import com.wellaria.driver.common.base.Marker2
import com.wellaria.zenverex.cdriver.order.entity.response.OrderSettleInstructionResponse

interface OrderSettleInstructionContract {

    interface OrderSettleInstructionOutput : Marker2 {

        fun onRequestSettleInstructionSuccess(model: OrderSettleInstructionResponse)

        fun onRequestSettleInstructionFailed(errorMsg: String?)
    }
}
