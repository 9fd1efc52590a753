/*
 * Asks the server whether the driver is within sign-in range and stores the answer as a Boolean in
 * the view model's checkBeyondSignRange, where true means out of range.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.order.entity.request.CheckRangeRequest
import com.wellaria.zenverex.cdriver.order.entity.response.SignRangeResponse

internal suspend fun checkDriverSignInRange(request: CheckRangeRequest, model: OrderDetailViewModel) {
    val api = ApiClient.getInstance().post(request, SignRangeResponse::class.java)
    // The cast uses a star type argument because only ret is read, so the payload type never
    // matters here.
    val response = api.await() as BaseResponse2<*>
    // Any code other than "0" means the driver is beyond the sign-in range.
    if ("0" == response.ret) {
        model.checkBeyondSignRange.value = false
    } else {
        model.checkBeyondSignRange.value = true
    }
}
