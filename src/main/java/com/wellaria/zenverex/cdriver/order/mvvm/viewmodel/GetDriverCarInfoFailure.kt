package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.exception.NetworkException

/**
 * Logs the error message for a failed car-info request to the offline log; carInfoResult receives
 * no value.
 */
object GetDriverCarInfoFailure : (NetworkException) -> Unit {
    override operator fun invoke(exception: NetworkException) {
        LogUtils.offlineLogger().error("抢单模块", "获取车辆信息失败:${exception.message}")
    }
}
