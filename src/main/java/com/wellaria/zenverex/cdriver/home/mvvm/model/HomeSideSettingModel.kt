/*
 * Performs a logout call through the shared API client and reports the outcome to the output
 * callbacks. Success, or a NetworkException whose code is "21001", calls logoutSuccess. Any other
 * error runs the base observer's error handling and then calls logoutFailure with the exception
 * message.
 */
package com.wellaria.zenverex.cdriver.home.mvvm.model

import android.app.Application
import android.text.TextUtils

import com.wellaria.driver.common.base.BaseModel
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.exception.NetworkException
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.home.entity.request.LogoutRequest
import com.wellaria.zenverex.cdriver.home.mvvm.contract.HomeSideSettingContract

class HomeSideSettingModel(application: Application, output: HomeSideSettingContract.HomeSideSettingOutput) : BaseModel<HomeSideSettingContract.HomeSideSettingOutput>(application, output) {

    fun logout() {
        val request = LogoutRequest()
        // The body is typed as Any and never read; only whether the call succeeds matters.
        ApiClient.getInstance().request(request, Any::class.java).subscribe(object : ResponseObserver<BaseResponse<Any>>() {

            override fun onSuccess(t: BaseResponse<Any>) {
                // output is nullable, so with no output attached the result is dropped.
                output?.logoutSuccess()
            }

            override fun onError(e: Throwable) {

                if (e is NetworkException) {
                    val code = e.code

                    // Error code 21001 also counts as a successful logout
                    if (TextUtils.equals("21001", code)) {
                        output?.logoutSuccess()
                        return
                    }
                }

                super.onError(e)

                output?.logoutFailure(e.message)
            }
        })
    }
}
