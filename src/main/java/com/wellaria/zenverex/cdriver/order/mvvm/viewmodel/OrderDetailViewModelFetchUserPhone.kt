/*
 * Looks up the phone number of the user who placed the order and hands it to imUserPhoneLiveEvent.
 * isShowLoading separates a visible lookup from a silent one. Only the visible lookup hides the
 * loading cover and shows a toast on failure. The flag travels with the result, so observers can
 * tell which kind of lookup finished.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.order.entity.request.UserPhoneRequest
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.UserPhoneResponse

/**
 * 获取下单人电话
 */
internal suspend fun OrderDetailViewModel.fetchUserPhone(
    orderInfo: OrderDetailInfoResponse,
    isShowLoading: Boolean
) {
    val request = UserPhoneRequest().apply {
        // A missing clientFid is sent as an empty string rather than null.
        this.userFid = orderInfo.clientFid ?: ""
        this.businessType = orderInfo.businessType
    }
    val response: BaseResponse2<String> =
        ApiClient.getInstance().get(request, String::class.java).await()

    if (isShowLoading) {
        hideLoadingCover()
    }

    if (response.ret == "0") {
        imUserPhoneLiveEvent.postValue(UserPhoneResponse(response.data, isShowLoading))
    } else {
        if (isShowLoading) {
            ToastUtils.show("\u8bf7\u6c42\u5931\u8d25", ToastUtils.ToastType.ALERT)
        }
    }
}
