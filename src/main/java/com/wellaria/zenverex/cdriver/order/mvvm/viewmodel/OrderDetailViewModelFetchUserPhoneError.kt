package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.io.net.exception.NetworkException

/**
 * Builds the network-failure callback that pairs with fetchUserPhone. When isShowLoading is true,
 * it hides the loading cover and shows the alert toast for any NetworkException. When the flag is
 * false, it does nothing.
 */
internal fun OrderDetailViewModel.fetchUserPhoneErrorHandler(
    isShowLoading: Boolean
): (NetworkException) -> Unit = {
    if (isShowLoading) {
        hideLoadingCover()
        ToastUtils.show("\u8bf7\u6c42\u5931\u8d25", ToastUtils.ToastType.ALERT)
    }
}
