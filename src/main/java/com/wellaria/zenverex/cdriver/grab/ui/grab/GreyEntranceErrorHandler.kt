/*
 * Handles a NetworkException only by logging its code and message under the "hll_auto_grab" tag.
 * No view model state changes.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.exception.NetworkException

internal object GreyEntranceErrorHandler : (NetworkException) -> Unit {

    override fun invoke(error: NetworkException) {
        LogUtils.onlineLogger().debug("hll_auto_grab", "fetch grey entrance error, ${error.code} ${error.message}")
    }
}
