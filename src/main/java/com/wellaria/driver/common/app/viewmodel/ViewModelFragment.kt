/*
 * Mirrors the view model's loadingState onto the host activity's loading dialog. Observing with
 * viewLifecycleOwner ties the observer to the fragment's current view, so it stops when that view
 * is destroyed and is registered again when initView runs for a new view.
 */
package com.wellaria.driver.common.app.viewmodel

import androidx.viewbinding.ViewBinding
import com.wellaria.driver.common.app.AppViewModel
import com.wellaria.driver.common.app.binding.AppBindingActivity
import com.wellaria.driver.common.app.binding.LoadingBindingFragment

/**
 * Desc: ViewModel加载的Fragment
 *
 */
abstract class ViewModelFragment<A : AppBindingActivity<*>, VB: ViewBinding, VM: AppViewModel>
    : LoadingBindingFragment<A, VB>() {

    abstract fun getViewModel(): VM

    override fun initView() {
        getViewModel().loadingState.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }
}
