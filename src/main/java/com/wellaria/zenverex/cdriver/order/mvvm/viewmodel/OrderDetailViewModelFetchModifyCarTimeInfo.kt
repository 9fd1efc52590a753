/*
 * Fetches the vehicle-use time adjustment details for a freight number with a GET request and
 * hides the loading cover when the reply arrives. On success it pushes the parsed
 * ModifyCarTimeResponse to alterCarUseTimeResult. Otherwise it shows the alert toast.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.order.entity.request.UserModifyCarTimeInfoRequest
import com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse

/**
 * 用车时间调整 - 查询信息
 */
internal suspend fun OrderDetailViewModel.fetchModifyCarTimeInfo(
    freightNo: String
) {
    val request = UserModifyCarTimeInfoRequest().apply {
        this.freightNo = freightNo
    }
    val response: BaseResponse2<ModifyCarTimeResponse> =
        ApiClient.getInstance().get(request, ModifyCarTimeResponse::class.java).await()

    hideLoadingCover()
    // The cast requires alterCarUseTimeResult to actually be a SingleLiveEvent at runtime. Any
    // other type would throw ClassCastException here.
    if ("0" == response.ret) {
        (alterCarUseTimeResult as SingleLiveEvent<ModifyCarTimeResponse>).postValue(response.data)
    } else {
        ToastUtils.show("\u8bf7\u6c42\u5931\u8d25", ToastUtils.ToastType.ALERT)
    }
}
