/*
 * Gives binding-based activities a shared title bar, status-bar styling and a counted loading
 * dialog. After inflation it connects the title bar's back button to this activity. When immersion
 * is enabled, it also applies the lazily built ImmersionBar and offsets the title bar under it.
 * showLoading and hideLoading share loadingCount, so nested requests keep one dialog up until the
 * last one is released, and onDestroy drops the dialog. Launches and finishes get slide
 * animations.
 */
package com.wellaria.driver.common.app.binding

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.wellaria.driver.common.R
import com.wellaria.driver.common.app.action.ToastAction
import com.wellaria.driver.common.app.action.TitleBarAction
import com.wellaria.driver.common.foundation.binding.BaseBindingActivity
import com.wellaria.driver.common.widget.dialog.BaseDialog2
import com.wellaria.driver.common.widget.dialog.WaitDialog
import com.wellaria.driver.common.widget.titlebar.TitleBar

abstract class AppBindingActivity<VB : ViewBinding> : BaseBindingActivity<VB>(), TitleBarAction,
    ToastAction {


    private var immersionBar: ImmersionBar? = null

    private var titleBar: TitleBar? = null

    private var loadingDialog: BaseDialog2? = null

    /**
     * Number of outstanding showLoading calls; hideLoading never takes it below zero.
     */
    private var loadingCount = 0

    override fun onLeftClick(bar: TitleBar?) {
        onBackPressed()
    }

    override fun onViewInflated() {
        super.onViewInflated()

        //setup the titlebar if exist
        val ab = getTitleBar()
        if (ab != null) {
            ab.setOnTitleBarListener(this)
        }

        if (isImmersionEnabled()) {
            getImmersionBar().init()
            if (ab != null) {
                ImmersionBar.setTitleBar(this@AppBindingActivity, ab)
            }
        }
    }


    /**
     * Built on the first call and reused, so every later caller configures the same instance.
     */
    open fun getImmersionBar(): ImmersionBar {
        if (immersionBar == null) {
            immersionBar = createImmersionBar()
        }
        return immersionBar!!
    }

    protected open fun createImmersionBar(): ImmersionBar {
        return ImmersionBar.with(this)
            .statusBarDarkFont(isStatusBarDarkFont())
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true, 0.2f)
    }

    override fun setTitle(id: Int) {
        // Assigning title goes through the CharSequence overload below, so the title bar text is
        // updated as well.
        title = getString(id)
    }

    override fun setTitle(sequence: CharSequence?) {
        super.setTitle(sequence)

        val titleBar = getTitleBar()
        titleBar?.setTitle(sequence)
    }

    open fun getTitleBar(): TitleBar? {
        if (titleBar == null) {
            // Looked up from rootView on first use and cached; a null result is searched for again
            // on the next call.
            titleBar = obtainTitleBar(rootView)
        }
        return titleBar
    }


    open fun isStatusBarDarkFont() = true

    /**
     * 是否启用沉浸式
     */
    protected open fun isImmersionEnabled(): Boolean = true


    open fun showLoading(){
        if (isFinishing || isDestroyed) return

        // The count rises at once, but the dialog is shown only 300 ms later, so a hideLoading
        // inside that window keeps it from appearing. For example, show and then hide after 100 ms
        // takes the count from 1 to 0, and the delayed call returns early.
        loadingCount++
        postDelayed({
            showLoadingDialog()
        }, 300)
    }

    private fun showLoadingDialog(){
        // Checked again because the count or the activity state may have changed during the delay.
        if (loadingCount <= 0 || isFinishing || isDestroyed) return

        if (loadingDialog == null) {
            loadingDialog = WaitDialog.Builder(this)
                .setCancelable(false)
                .create()
        }

        loadingDialog?.takeIf { !it.isShowing }?.show()
    }

    open fun hideLoading(){
        if (isFinishing || isDestroyed) return

        if (loadingCount > 0) {
            loadingCount--
        }

        // Only the call that brings the count to zero dismisses the dialog: two shows and one hide
        // leave the count at 1 with the dialog still up.
        if (loadingCount == 0 && loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    open fun isLoadingShowing(): Boolean {
        return loadingDialog?.isShowing == true
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        // Applied right after the launch, so the new screen slides in from the right.
        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isLoadingShowing()) {
            loadingDialog?.dismiss()
        }
        loadingDialog = null
    }
}
