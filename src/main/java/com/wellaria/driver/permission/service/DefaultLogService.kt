/*
 * Forwards log messages to LogUtils' online logger under the fixed tag from getTag().
 */
package com.wellaria.driver.permission.service

import com.wellaria.driver.common.utils.log.LogUtils

class DefaultLogService : LogService {
    override fun log(message: String) {
        LogUtils.onlineLogger().log(getTag(), message)
    }

    fun getTag(): String {
        return "hll-permission"
    }
}
