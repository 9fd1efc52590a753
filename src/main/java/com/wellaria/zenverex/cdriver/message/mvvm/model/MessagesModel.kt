/*
 * Loads one page of home messages for a driver and reports the outcome to a MessagesOutput.
 * getHomepageMessage builds a request holding the driver id and page number and sends it as a list
 * request through the shared ApiClient. Its observer then routes the result: page 1 goes to
 * getMessagesSuccess, any other page goes to getMessagesMoreSuccess, and failures go to
 * getMessagesError.
 */
package com.wellaria.zenverex.cdriver.message.mvvm.model

import android.app.Application
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.message.R
import com.wellaria.zenverex.cdriver.message.entity.request.GetHomeMessagesRequest
import com.wellaria.zenverex.cdriver.message.entity.response.GetHomeMessagesResponse
import com.wellaria.zenverex.cdriver.message.mvvm.contract.MessagesContract

class MessagesModel(
    application: Application, output: MessagesContract.MessagesOutput
) : BaseModel<MessagesContract.MessagesOutput>(
    application, output
) {
    /**
     * The observer captures currentPage, so the branch below uses the page this call asked for,
     * not a value the caller changes later.
     */
    fun getHomepageMessage(driverId: String, currentPage: Int) {
        val request = GetHomeMessagesRequest()
        request.setDriverId(driverId)
        request.setCurrentPage(currentPage)
        ApiClient.getInstance()
            .requestList(request, GetHomeMessagesResponse::class.java)
            .subscribe(
                object : ResponseObserver<BaseResponse<List<GetHomeMessagesResponse>>>() {

                    // A null response or null data is passed on as an empty list, so both success
                    // callbacks always receive a non-null list.
                    override fun onSuccess(response: BaseResponse<List<GetHomeMessagesResponse>>?) {
                        // the first page replaces the list, later pages are appended
                        if (currentPage == 1) {
                            output?.getMessagesSuccess(response?.data ?: ArrayList())
                        } else {
                            output?.getMessagesMoreSuccess(response?.data ?: ArrayList())
                        }
                    }

                    // A failure without a message falls back to the module's generic load-failed
                    // string, so the output always gets a non-null text.
                    override fun onFailed(errorCode: String?, errorMessage: String?): Boolean {
                        output?.getMessagesError(
                            errorMessage ?: mApplication.getString(R.string.message_get_home_msg_failed)
                        )
                        return false
                    }

                    // This uses the same fallback as onFailed, and the error path does not depend
                    // on the page number, so a failed later page also reaches getMessagesError.
                    override fun onError(error: String?): Boolean {
                        output?.getMessagesError(error ?: mApplication.getString(R.string.message_get_home_msg_failed))
                        return false
                    }
                }
            )
    }
}
