/*
 * Handles a failed waypoint upload request by showing the exception's message as an alert toast.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.io.net.exception.NetworkException

/**
 * desc   : 上传途经点请求失败时提示
 */
internal object OrderDetailViewModelPostUploadPointDataError : (NetworkException) -> Unit {
    override fun invoke(NetworkException: NetworkException) {
        ToastUtils.show(NetworkException.message, ToastUtils.ToastType.ALERT)
    }
}
