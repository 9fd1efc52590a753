/*
 * Base activity that adds a lazily found title bar, a reference-counted loading dialog and slide
 * animations on entering and leaving. setTitle keeps the window title and the title bar text in
 * step. dismissLoading hides the dialog only once its counter reaches zero. onDestroy dismisses
 * any dialog still showing and drops the reference.
 */
package com.wellaria.driver.common.app

import android.content.Intent
import android.os.Bundle
import com.wellaria.driver.common.R
import com.wellaria.driver.common.app.action.TitleBarAction
import com.wellaria.driver.common.app.action.ToastAction
import com.wellaria.driver.common.foundation.BaseActivity
import com.wellaria.driver.common.widget.dialog.BaseDialog2
import com.wellaria.driver.common.widget.titlebar.TitleBar

abstract class AppActivity : BaseActivity(), TitleBarAction, ToastAction {

    private var titleBar: TitleBar? = null
    private var loadingDialog: BaseDialog2? = null
    private var loadingCount = 0

    override fun setTitle(titleId: Int) {
        // Assigns through the title property so the CharSequence overload below runs and the title
        // bar is updated too.
        title = getString(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        getTitleBar()?.setTitle(title)
    }

    open fun isStatusBarDarkFont(): Boolean {
        return true
    }

    open fun getTitleBar(): TitleBar? {
        // The content view is searched only once. Later calls reuse the cached bar, including a
        // null result.
        if (titleBar == null) {
            titleBar = obtainTitleBar(findViewById(android.R.id.content))
        }
        return titleBar
    }

    open fun dismissLoading() {
        // Once the activity is finishing or destroyed, the call leaves the counter and the dialog
        // untouched.
        if (isFinishing || isDestroyed) {
            return
        }
        // The counter never goes below zero. With a count of 2, the first call leaves 1 and keeps
        // the dialog. The second call reaches 0 and dismisses it.
        if (loadingCount > 0) {
            loadingCount--
        }
        if (loadingCount == 0) loadingDialog?.apply {
            if (isShowing) {
                loadingDialog?.dismiss()
            }
        }
    }

    open fun isLoadingShowing(): Boolean {
        return loadingDialog?.isShowing ?: false
    }

    /**
     * [Activity.startActivityForResult]
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        // Runs after the start call so the right-side slide animation replaces the default
        // transition.
        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity)
    }

    /**
     * [Activity.finish]
     */
    override fun finish() {
        super.finish()
        // Applied after super.finish, so closing uses the left-side slide animation.
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isLoadingShowing()) {
            loadingDialog?.dismiss()
        }
        // Cleared so the destroyed activity holds no reference to the dialog.
        loadingDialog = null
    }
}
