/*
 * Fragment counterpart of the activity base. After its view is created, it connects the title
 * bar's back button to the host activity. Only when a subclass turns immersion on does it build
 * its own ImmersionBar, apply it, and apply it again on each onResume, so the fragment's bar
 * styling comes back whenever the fragment returns. The status-bar font choice is taken from the
 * host activity, and loading calls are inherited from LoadingBindingFragment.
 */
package com.wellaria.driver.common.app.binding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.wellaria.driver.common.R
import com.wellaria.driver.common.app.action.TitleBarAction
import com.wellaria.driver.common.widget.titlebar.TitleBar

abstract class AppBindingFragment<A : AppBindingActivity<*>, VB : ViewBinding> :
    LoadingBindingFragment<A, VB>(), TitleBarAction {
    private var immersionBar: ImmersionBar? = null
    private var titleBar: TitleBar? = null


    /**
     * 是否开启沉浸式
     */
    open fun isImmersionEnabled() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ab = getTitleBar()
        if (ab != null) {
            ab.setOnTitleBarListener(this)
        }

        if (isImmersionEnabled()) {
            getImmersionBar().init()
            if (ab != null) {
                ImmersionBar.setTitleBar(this, ab)
            }
        }
    }

    /** The title bar's back view goes back in the host, as AppBindingActivity's does. */
    override fun onLeftClick(bar: TitleBar?) {
        getHostActivity()?.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so the styling is restored each time the
        // fragment is back in the foreground.
        if (isImmersionEnabled()) {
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

    /**
     * 详情状态栏图标是否是黑色的
     */
    protected open fun isStatusBarDarkFont(): Boolean {
        // Needs an attached host: a null host makes this non-null cast throw.
        val sba = getHostActivity() as AppBindingActivity<*>
        return sba.isStatusBarDarkFont()
    }

    open fun getTitleBar(): TitleBar? {
        // The view is searched again whenever loaded is false, even if a bar is already cached.
        if (titleBar == null || !loaded) {
            val view = view
            if (view == null) {
                // Calling this before the view exists or after it is destroyed throws here.
                throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup")
            }
            titleBar = obtainTitleBar(view as ViewGroup)
        }
        return titleBar
    }
}
