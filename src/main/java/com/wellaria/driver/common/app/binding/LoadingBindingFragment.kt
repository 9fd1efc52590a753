/*
 * Forwards loading requests to the host activity's counted dialog, so fragments and their host
 * share one counter. With no host attached, the nullable cast yields null and the call does
 * nothing.
 */
package com.wellaria.driver.common.app.binding

import androidx.viewbinding.ViewBinding
import com.wellaria.driver.common.app.action.ToastAction
import com.wellaria.driver.common.foundation.binding.BaseBindingFragment

abstract class LoadingBindingFragment<A : AppBindingActivity<*>, VB : ViewBinding> :
    BaseBindingFragment<A, VB>(), ToastAction {

    open fun showLoading() {
        (getHostActivity() as AppBindingActivity<*>?)?.showLoading()
    }

    open fun hideLoading() {
        (getHostActivity() as AppBindingActivity<*>?)?.hideLoading()
    }
}
