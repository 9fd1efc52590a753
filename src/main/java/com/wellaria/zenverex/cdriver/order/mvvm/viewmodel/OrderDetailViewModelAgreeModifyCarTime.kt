/*
 * Sends agreement to an adjusted vehicle-use time by posting a request that carries the freight
 * number and ticket id. Once the reply arrives, it hides the loading cover. On success it logs the
 * result and publishes the response data to alterCarUseTimeAgreeResult. Otherwise it logs the
 * error code and message and shows the alert toast.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.order.entity.request.UserModifyCarTimeAgreeRequest

/**
 * 用车时间调整，司机同意调整
 */
internal suspend fun OrderDetailViewModel.agreeModifyCarTime(
    freightNo: String?,
    ticketId: Long?,
    fulfillmentNo: String?
) {
    // fulfillmentNo is not sent to the server; it only tags the log lines below.
    val request = UserModifyCarTimeAgreeRequest().apply {
        this.freightNo = freightNo
        this.ticketId = ticketId
    }
    val response: BaseResponse2<Any> =
        ApiClient.getInstance().post(request, Any::class.java).await()
    hideLoadingCover()
    // Success means ret is exactly "0". A null ret or any other code takes the failure branch, and
    // writing the literal first keeps the comparison null-safe.
    if ("0" == response.ret) {
        CoreLogWrapper.logDoOrderNet(fulfillmentNo, "alter use time success")
        alterCarUseTimeAgreeResult.postValue(response.data)
    } else {
        CoreLogWrapper.logDoOrderNet(
            fulfillmentNo,
            "alter use time failure, code = ${response.ret}, msg = ${response.msg}"
        )
        ToastUtils.show("\u8bf7\u6c42\u5931\u8d25", ToastUtils.ToastType.ALERT)
    }
}
