/*
 * Ignores waiting-fee request network failures: it shows no toast and makes no LiveData update.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import com.wellaria.driver.io.net.exception.NetworkException

internal object OrderDetailViewModelPostWaitingFeeTimingError : (NetworkException) -> Unit {
    override fun invoke(e: NetworkException) {
    }
}
