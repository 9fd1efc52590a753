/*
 * Loads the driver's order list with request type "1" and publishes the outcome through
 * resultLiveData. fetchTodoCompletedList starts a coroutine through the launch helper and awaits
 * the list call from ApiClient. A ret of "0" maps to success with the data, any other ret maps to
 * failure with ret and msg, and a NetworkException maps to error with its code and message.
 */
package com.wellaria.zenverex.cdriver.grab.ui.complete

import com.wellaria.driver.common.app.AppViewModel
import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.coroutines.launch
import com.wellaria.driver.io.net.exception.NetworkException
import com.wellaria.zenverex.cdriver.grab.data.request.OngoingOrderRequest
import com.wellaria.zenverex.cdriver.grab.data.response.OngoingOrderResponse
import com.wellaria.driver.io.net.client.ApiClient
import kotlinx.coroutines.Job

class TodoCompletedViewModel : AppViewModel() {
    /**
     * SingleLiveEvent delivers each result as a one-off event rather than a lasting state.
     */
    val resultLiveData = SingleLiveEvent<Result2<MutableList<OngoingOrderResponse>?>>()

    fun fetchTodoCompletedList(): Job {
        // The Job is returned so the caller can cancel or wait on the load.
        return launch(block = {
            val request = OngoingOrderRequest().apply {
                type = "1"
            }
            val observable = ApiClient.getInstance().getAsList(request, OngoingOrderResponse::class.java)
            val response = observable.await()
            if ("0" == response.ret) {
                resultLiveData.setValue(Result2.success(response.data))
            } else {
                resultLiveData.setValue(Result2.failure(response.ret, response.msg))
            }
        }) { exception: NetworkException ->
            resultLiveData.setValue(
                Result2.error(
                    exception.code,
                    exception.message
                )
            )
        }
    }

}
