/*
 * Fragment base that wires a title bar and an optional ImmersionBar status-bar setup. In
 * onViewCreated it attaches the title bar listener and, when enabled, applies the bar and pads the
 * title bar. onResume re-applies the bar. Status-bar font darkness comes from the host activity
 * unless overridden.
 */
package com.wellaria.driver.common.app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.wellaria.driver.common.R
import com.wellaria.driver.common.app.action.TitleBarAction
import com.wellaria.driver.common.widget.titlebar.TitleBar

abstract class ImmersionFragment<A : AppActivity> : AppBaseFragment<A>(), TitleBarAction {

    private var immersionBar: ImmersionBar? = null
    private var titleBar: TitleBar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bar = getTitleBar()
        bar?.setOnTitleBarListener(this)
        // Off by default, so subclasses must override isImmersionBarEnabled to get any status-bar
        // styling.
        if (isImmersionBarEnabled()) {
            getImmersionBar().init()
            bar?.let {
                ImmersionBar.setTitleBar(this, it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isImmersionBarEnabled()) {
            // Re-applied on each resume so the styling returns when the fragment comes back to the
            // front.
            getImmersionBar().init()
        }
    }

    protected fun getImmersionBar(): ImmersionBar {
        if (immersionBar == null) {
            immersionBar = createImmersionBar()
        }
        return immersionBar!!
    }

    protected fun createImmersionBar(): ImmersionBar {
        return ImmersionBar.with(this)
            .statusBarDarkFont(isStatusBarDarkFont())
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true, 0.2f)
    }

    protected open fun isStatusBarDarkFont(): Boolean {
        // Throws if the fragment has no host activity at the time of the call.
        return getHostActivity()!!.isStatusBarDarkFont()
    }

    open fun getTitleBar(): TitleBar? {
        // The bar is looked up again on every call until loaded is true, after which the cached
        // one is reused.
        if (titleBar == null || !loaded) {
            // Throws if the fragment's view is null or is not a ViewGroup.
            titleBar = obtainTitleBar(view as ViewGroup)
        }
        return titleBar
    }

    open fun isImmersionBarEnabled(): Boolean {
        return false
    }
}
