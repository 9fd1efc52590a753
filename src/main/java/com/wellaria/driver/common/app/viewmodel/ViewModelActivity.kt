/*
 * Drives the counted loading dialog from the view model. Once the view is inflated, each true from
 * loadingState calls showLoading and each false calls hideLoading, so every true needs a matching
 * false.
 */
package com.wellaria.driver.common.app.viewmodel

import androidx.viewbinding.ViewBinding
import com.wellaria.driver.common.app.AppViewModel
import com.wellaria.driver.common.app.binding.AppBindingActivity

/**
 * Desc: ViewModel基类
 *
 */
abstract class ViewModelActivity<VB: ViewBinding, VM: AppViewModel>
    : AppBindingActivity<VB>() {

    abstract fun getViewModel(): VM

    override fun onViewInflated() {
        super.onViewInflated()
        getViewModel().loadingState.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }
}
