/*
 * Loads the payment entries of one order bill as a list and hands them to an
 * OrderPaymentDetailOutput. queryPaymentData sends an OrderPaymentDetailRequest built from the
 * bill id via ApiClient.requestList and subscribes an observer. On success the observer normalises
 * the data; on error it forwards the message.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model

import android.app.Application
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.order.entity.request.OrderPaymentDetailRequest
import com.wellaria.zenverex.cdriver.order.entity.response.OrderPaymentResponse
import com.wellaria.zenverex.cdriver.order.mvvm.contract.OrderPaymentDetailContract.OrderPaymentDetailOutput

class OrderPaymentDetailModel(application: Application?, output: OrderPaymentDetailOutput) :
    BaseModel<OrderPaymentDetailOutput>(application, output) {

    /**
     * hasMore is captured by the observer and returned to the output exactly as passed in, so
     * paging decisions stay with the caller.
     */
    fun queryPaymentData(hasMore: Boolean, orderBillId: String, currentPage: Int, pageSize: Int) {
        val request = OrderPaymentDetailRequest(orderBillId)
        ApiClient.getInstance()
            .requestList(request, OrderPaymentResponse::class.java)
            .subscribe(object : ResponseObserver<BaseResponse2<MutableList<OrderPaymentResponse>>>() {
                override fun onSuccess(response: BaseResponse2<MutableList<OrderPaymentResponse>>?) {
                    handlePaymentData(response)
                }

                private fun handlePaymentData(
                    paymentResponse: BaseResponse2<MutableList<OrderPaymentResponse>>?
                ) {
                    var paymentList = paymentResponse?.data
                    // A null response or null data becomes an empty list, so
                    // onPaymentDataLoadSuccess always receives a non-null list. For example,
                    // data=null with hasMore=false reports (false, []).
                    if (paymentList == null) {
                        paymentList = mutableListOf<OrderPaymentResponse>()
                    }
                    output.onPaymentDataLoadSuccess(hasMore, paymentList)
                }

                // Failures are handled through onError rather than onFailed as in
                // OrderBillListModel. The message, possibly null, goes to the output before the
                // inherited handling runs and supplies the return value.
                override fun onError(errorMsg: String?): Boolean {
                    output.onPaymentDataLoadFailed(errorMsg)
                    return super.onError(errorMsg)
                }

            })
    }
}
