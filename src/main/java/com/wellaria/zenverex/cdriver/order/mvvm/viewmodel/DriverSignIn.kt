/*
 * Sends the driver's sign-on request and hides the loading cover once a reply arrives. On a "0"
 * code it shows a success toast and emits the returned data through signInResult as a one-shot
 * event.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.order.entity.request.SignOnRequest
import com.wellaria.zenverex.cdriver.order.entity.response.SignInResponse

internal suspend fun driverSignIn(request: SignOnRequest, model: OrderDetailViewModel) {
    val signIn = ApiClient.getInstance().post(request, SignInResponse::class.java)
    val signBaseResponse = signIn.await() as BaseResponse2<SignInResponse>
    // The cover is hidden before the code is checked, so it is cleared on failure codes too. A
    // failure code gives no toast and no event.
    model.hideLoadingCover()
    if ("0" == signBaseResponse.ret) {
        ToastUtils.show("签到成功", ToastUtils.ToastType.SUCCESS)
        (model.signInResult as SingleLiveEvent<SignInResponse>).value = signBaseResponse.data
    }
}
