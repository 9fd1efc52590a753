/*
 * Posts a waiting-fee request and forwards the parsed WaitingFeeOperateResponse to
 * waitingFeeOperateResult through postValue, which delivers it on the main thread; unlike the
 * other requests here, ret is not checked.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.zenverex.cdriver.order.entity.request.WaitingFeeCalculateRequest
import com.wellaria.zenverex.cdriver.order.entity.response.WaitingFeeOperateResponse

@JvmName(name = "postWaitingFeeTiming")
internal suspend fun OrderDetailViewModel.postWaitingFeeTiming(request: WaitingFeeCalculateRequest) {
    val response = ApiClient.getInstance().post(request, WaitingFeeOperateResponse::class.java).await()
    // When data is null, nothing is posted, so observers get no update.
    response.data?.let {
            (waitingFeeOperateResult as SingleLiveEvent<WaitingFeeOperateResponse>).postValue(it)
    }
}
