/*
 * Checks for new inbox messages through two chained network calls and broadcasts a refresh signal
 * when there are any. requestShowRed fetches page 1 of the current driver's messages and takes the
 * inbox id of the first entry. That id is passed to requestRedDotNewCount, which asks for the
 * new-message count in that box. A positive count posts true on the message-list refresh event.
 */
package com.wellaria.zenverex.cdriver.common.manager

import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.common.entity.request.CommonMessageNewCountRequest
import com.wellaria.zenverex.cdriver.common.entity.request.CommonMessageRequest
import com.wellaria.zenverex.cdriver.common.entity.request.CommonMessageResponse

object RedDotManager {

    /**
     * Does nothing when no driver id is available, so neither request is sent.
     */
    fun requestShowRed(){
        val driverId: String? = AccountManager.getDriverId()
        if (driverId != null) {
            getHomepageMessage(driverId)
        }
    }

    /**
     * 获取首页后台消息
     */
    private fun getHomepageMessage(driverId: String){
        val request: CommonMessageRequest = CommonMessageRequest()
        request.driverId = driverId
        request.currentPage = 1
        // Only the first entry of the first page is used, and its inboxId becomes the box id for
        // the count request.
        ApiClient.getInstance().getList(request, CommonMessageResponse::class.java).subscribe(object : ResponseObserver<BaseResponse<List<CommonMessageResponse>>>() {
            override fun onSuccess(result: BaseResponse<List<CommonMessageResponse>>?) {
                // A null result or an empty list ends the chain here, with no count request and no
                // refresh event.
                if (result != null && result.data.size > 0) {
                    val commonMessageResponse: CommonMessageResponse? = result.data[0]
                    if (commonMessageResponse != null) {
                        requestRedDotNewCount(commonMessageResponse.inboxId)
                    }
                }
            }

            // Failures and errors go to the base observer unchanged, so the chain simply stops.
            override fun onFailed(code: String?, message: String?): Boolean {
                return super.onFailed(code, message)
            }

            override fun onError(message: String?): Boolean {
                return super.onError(message)
            }
        })
    }

    /**
     * 获取红点消息数量
     */
    fun requestRedDotNewCount(boxId: String?) {
        val request: CommonMessageNewCountRequest = CommonMessageNewCountRequest()
        // The driver id is read again here instead of being passed in, because this public method
        // can also be called directly with any box id.
        request.driverId = AccountManager.getDriverId()
        request.boxId = boxId

        ApiClient.getInstance().get(request, Int::class.java).subscribe(object : ResponseObserver<BaseResponse<Int>>() {
            override fun onSuccess(result: BaseResponse<Int>?) {
                // A null response or null data counts as 0, which posts nothing. A count of 3
                // posts true once, not three times.
                val count: Int = result?.data ?: 0
                if(count > 0){
                    // 刷新消息列表
                    HllDataBus.with<Boolean>("event_refresh_message_list").post(true)
                }
            }

            override fun onFailed(code: String?, message: String?): Boolean {
                return super.onFailed(code, message)
            }

            override fun onError(message: String?): Boolean {
                return super.onError(message)
            }
        })
    }

}
