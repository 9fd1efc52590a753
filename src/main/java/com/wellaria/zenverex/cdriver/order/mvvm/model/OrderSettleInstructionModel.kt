/*
 * Requests the settlement instructions for one organisation id and reports the outcome to an
 * OrderSettleInstructionOutput. requestSettleInstructionData sends an
 * OrderSettleInstructionRequest through ApiClient.requestObject. The observer turns a response
 * with data into a success call, and routes both a missing payload and a network error to the
 * failure callback.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model

import android.app.Application
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.order.entity.request.OrderSettleInstructionRequest
import com.wellaria.zenverex.cdriver.order.entity.response.OrderSettleInstructionResponse
import com.wellaria.zenverex.cdriver.order.mvvm.contract.OrderSettleInstructionContract.OrderSettleInstructionOutput

class OrderSettleInstructionModel(
    application: Application?, output: OrderSettleInstructionOutput
) : BaseModel<OrderSettleInstructionOutput>(application, output) {


    /**
     * orgId is the only input. A fresh request and observer are created on each call, and no state
     * is kept between calls.
     */
    fun requestSettleInstructionData(orgId: String) {
        val request = OrderSettleInstructionRequest(orgId)
        ApiClient.getInstance()
            .requestObject(request, OrderSettleInstructionResponse::class.java)
            .subscribe(object : ResponseObserver<BaseResponse2<OrderSettleInstructionResponse>>() {
                override fun onSuccess(response: BaseResponse2<OrderSettleInstructionResponse>?) {
                    handleSettleInstruction(response)
                }

                private fun handleSettleInstruction(settleResponse: BaseResponse2<OrderSettleInstructionResponse>?) {
                    var success: OrderSettleInstructionResponse? = settleResponse?.data
                    // A successful response without data is treated as a failure with a fixed
                    // message rather than passing null on. This keeps the parameter of
                    // onRequestSettleInstructionSuccess non-null; for example, data=null produces
                    // onRequestSettleInstructionFailed with that message.
                    if (success != null) {
                        output.onRequestSettleInstructionSuccess(success)
                    } else {
                        output.onRequestSettleInstructionFailed("the response from server is null")
                    }
                }

                // Network errors pass their message, which may be null, to the same failure
                // callback used for a missing payload. The method then defers to the inherited
                // onError and returns its result.
                override fun onError(errorMsg: String?): Boolean {
                    output.onRequestSettleInstructionFailed(errorMsg)
                    return super.onError(errorMsg)
                }

            })
    }
}
