/*
 * Asks the server whether contact is allowed after an order is finished, and posts the outcome to
 * finishOrderCallLiveData as a Result2.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.zenverex.cdriver.order.entity.FinishOrderCallInfo
import com.wellaria.zenverex.cdriver.order.entity.request.QueryAllowContactRequest

/**
 * 获取送完单通话权
 *
 * @param request Request
 */
@JvmName(name = "requestCallWithOrderFinish")
internal suspend fun OrderDetailViewModel.requestCallWithOrderFinish(request: QueryAllowContactRequest) {
    val response = ApiClient.getInstance().post(request, FinishOrderCallInfo::class.java).await()
    if ("0" == response.ret) {
        // On ret "0", only the finishedOrderAllowContact field of the data is wrapped in a success
        // result.
        finishOrderCallLiveData.postValue(Result2.success(response.data.finishedOrderAllowContact))
    } else {
        // Any other ret is passed back together with the server message, so observers can tell
        // failures apart by code.
        finishOrderCallLiveData.postValue(Result2.error(response.ret, response.msg))
    }
}
