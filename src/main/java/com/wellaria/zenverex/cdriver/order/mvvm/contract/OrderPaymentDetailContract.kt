/*
 * Declares the callbacks OrderPaymentDetailModel reports to: on success, a non-nullable payment
 * list with the caller's hasMore flag; on failure, a message that may be null.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.contract

import com.wellaria.driver.common.base.Marker2
import com.wellaria.zenverex.cdriver.order.entity.response.OrderPaymentResponse

interface OrderPaymentDetailContract {

    interface OrderPaymentDetailOutput : Marker2 {

        fun onPaymentDataLoadSuccess(hasMore: Boolean, paymentList: List<OrderPaymentResponse>)

        fun onPaymentDataLoadFailed(errorMsg: String?)
    }
}
