/*
 * Fetches one page of bills for a serial number and reports it to an OrderBillListOutput.
 * myBillList builds an OrderBillListRequest, sends it through the shared ApiClient and subscribes
 * an observer. That observer forwards either the response data or the error message to the output
 * supplied at construction.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model

import android.app.Application
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.order.entity.request.OrderBillListRequest
import com.wellaria.zenverex.cdriver.order.entity.response.ItemsResponse
import com.wellaria.zenverex.cdriver.order.mvvm.contract.OrderBillListContract.OrderBillListOutput

class OrderBillListModel(application: Application?, output: OrderBillListOutput) :
    BaseModel<OrderBillListOutput>(application, output) {


    /**
     * orderBillId is sent as the request's serialNum. hasMore is not computed here; it is captured
     * and echoed back unchanged with the result, so the caller decides paging. For example, page 2
     * of size 20 with hasMore=true yields getBillListSuccess(data, true).
     */
    fun myBillList(orderBillId: String, currentPage: Int, pageSize: Int, hasMore: Boolean) {
        val request =
            OrderBillListRequest(
                serialNum = orderBillId,
                currentPage = currentPage,
                pageSize = pageSize
            )
        ApiClient.getInstance()
            .requestData(request, ItemsResponse::class.java)
            .subscribe(object : ResponseObserver<BaseResponse2<ItemsResponse>>() {
                override fun onSuccess(response: BaseResponse2<ItemsResponse>) {
                    handleBillList(response)
                }

                private fun handleBillList(billListResponse: BaseResponse2<ItemsResponse>) {
                    output.getBillListSuccess(billListResponse.data, hasMore)
                }


                // The error code is dropped and only the message reaches the output. Only onFailed
                // is overridden, so the base class's other hooks keep their inherited behaviour;
                // the base onFailed still runs afterwards and its result is returned.
                override fun onFailed(errorCode: String, errorMsg: String): Boolean {
                    output.getBillListFailed(errorMsg)
                    return super.onFailed(errorCode, errorMsg)
                }

            })
    }
}
