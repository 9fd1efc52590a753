/*
 * ViewModel that reports loading on and off as Boolean values through a SingleLiveEvent, for
 * observers to react to.
 */
package com.wellaria.driver.common.app

import androidx.lifecycle.ViewModel
import com.wellaria.driver.common.jetpack.SingleLiveEvent

open class AppViewModel : ViewModel() {

    val loadingState = SingleLiveEvent<Boolean>()

    fun showLoading() {
        loadingState.setValue(true)
    }

    fun hideLoading() {
        loadingState.setValue(false)
    }

}
