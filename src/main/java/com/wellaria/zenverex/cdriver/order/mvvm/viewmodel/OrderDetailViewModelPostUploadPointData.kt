/*
 * Posts the waypoint upload request and, when the server answers ret "0", publishes the returned
 * data string to uploadPointDataSuccess; otherwise the server message is shown as an alert toast.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.zenverex.cdriver.order.entity.request.UploadPointDataRequest

/**
 *    desc   : 上传途经点
 */
@JvmName(name = "postUploadPointData")
internal suspend fun OrderDetailViewModel.postUploadPointData(request: UploadPointDataRequest) {
    val response = ApiClient.getInstance().post(request, String::class.java).await()
    // Only the exact string "0" counts as success; any other ret, null included, goes to the toast
    // branch.
    if ("0" == response.ret) {
        (uploadPointDataSuccess as SingleLiveEvent<String?>).value = response.data
    } else {
        ToastUtils.show(response.msg, ToastUtils.ToastType.ALERT)
    }
}
