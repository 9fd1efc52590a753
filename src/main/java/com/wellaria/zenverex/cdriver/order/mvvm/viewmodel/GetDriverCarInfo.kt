/*
 * Fetches the driver's car information with a GET request and posts the reply data to the view
 * model's carInfoResult.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.zenverex.cdriver.order.entity.request.CarInfoRequest
import com.wellaria.zenverex.cdriver.order.entity.response.CarInfoResponse
import com.wellaria.driver.common.jetpack.SingleLiveEvent

suspend fun getDriverCarInfo(
        carInfoRequest: CarInfoRequest,
        viewModel: GrabOrderViewModel
) {
    val response = ApiClient.getInstance()
            .get(
                    carInfoRequest,
                    CarInfoResponse::class.java
            )
            .await()
    (viewModel.carInfoResult as SingleLiveEvent<CarInfoResponse>).postValue(response.data)
}
