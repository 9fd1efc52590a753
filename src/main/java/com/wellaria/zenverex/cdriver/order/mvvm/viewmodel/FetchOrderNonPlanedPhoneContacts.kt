/*
 * Fetches the order's contact list and, when the response carries data, posts it to
 * orderContractInfoListResult as a one-shot event.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.order.entity.request.ContactInfoListRequest
import com.wellaria.zenverex.cdriver.order.entity.response.OrderContractInfoItemResponse

internal suspend fun fetchOrderNonPlanedPhoneContacts(request: ContactInfoListRequest, model: OrderDetailViewModel) {
    // The generic cast is unchecked, so a mismatched element type fails only when an element is
    // later read.
    val response: BaseResponse2<ArrayList<OrderContractInfoItemResponse>> =
        ApiClient.getInstance().getAsList(request, OrderContractInfoItemResponse::class.java).await() as BaseResponse2<ArrayList<OrderContractInfoItemResponse>>
    // A null data field posts nothing, but an empty list is still posted.
    if (null != response.data) (model.orderContractInfoListResult as SingleLiveEvent<ArrayList<OrderContractInfoItemResponse>>).postValue(response.data)
}
