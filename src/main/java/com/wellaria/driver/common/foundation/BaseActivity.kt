/*
 * Base for app screens that keeps the screen on, inflates layoutId and then calls initData and
 * initListeners in that order. It attaches the floating view from onStart and detaches it in
 * onStop unless AppConfig disables it. Key events go first to resumed BaseFragment children.
 * Activity results go to callbacks stored per request code. The keyboard is hidden on root taps,
 * in finish and before startActivityForResult.
 */
package com.wellaria.driver.common.foundation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.wellaria.driver.common.app.config.AppConfig
import com.wellaria.driver.common.foundation.action.ClickBinder
import com.wellaria.driver.common.foundation.action.ContextProvider
import com.wellaria.driver.common.foundation.action.KeyboardAction
import com.wellaria.driver.common.foundation.action.Poster
import com.wellaria.driver.common.foundation.action.Translatable
import com.wellaria.driver.common.widget.floatingview.FloatingViewManager

abstract class BaseActivity : AppCompatActivity(), ContextProvider, Translatable, ClickBinder,
    Poster, KeyboardAction {

    protected abstract val layoutId: Int

    /**
     * Callbacks keyed by request code, created only when first used and sized for one entry.
     */
    private val activityCallbacks by lazy { SparseArray<ResultCallback>(1) }

    override val extras: Bundle?
        get() = intent.extras

    override fun getBundle(): Bundle? = extras


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        initLayout()
    }

    protected open fun initLayout() {
        setupContentView()
        initData()
        initListeners()
    }

    protected open fun setupContentView() {
        // When layoutId is zero or less, no view is inflated and no root click listener is bound.
        if (layoutId > 0) {
            setContentView(layoutId)
            bindRootClickListener()
        }
    }

    // Tapping outside an input hides the keyboard
    protected open fun bindRootClickListener() {
        // rootView is the android.R.id.content container, and the safe call skips binding if it is
        // missing.
        rootView?.setOnClickListener {
            hideKeyboard(currentFocus)
        }
    }

    protected abstract fun initData()

    protected abstract fun initListeners()

    /** Runs once the content view is set, before initData. */
    protected open fun onViewInflated() {}


    override fun onStart() {
        super.onStart()
        showFloatingView()
    }

    protected open fun showFloatingView() {
        // Attach and detach use the same AppConfig check, so the floating view is paired with
        // onStart and onStop.
        if (!AppConfig.isFloatingViewDisabled()) {
            FloatingViewManager.getInstance().attach(this)
        }
    }

    override fun onStop() {
        super.onStop()
        hideFloatingView()
    }

    protected open fun hideFloatingView() {
        if (!AppConfig.isFloatingViewDisabled()) {
            FloatingViewManager.getInstance().detach(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseHandler()
    }

    override fun finish() {
        super.finish()
        hideKeyboard(currentFocus)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes extras and getBundle return the new intent's data
        // instead of the launching one.
        setIntent(intent)
    }

    override val context: Context
        get() = this


    open val rootView: ViewGroup?
        get() = findViewById<ViewGroup>(android.R.id.content)

    // Resumed fragments get the first chance to consume key events
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Fragments are checked in manager order, and fragments that are not BaseFragment are
        // skipped. The first resumed BaseFragment that returns true ends dispatch.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is BaseFragment<*>) {
                if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    if (fragment.dispatchKeyEvent(event)) {
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // Hiding the keyboard first closes it before the next screen takes focus.
        hideKeyboard(currentFocus)
        super.startActivityForResult(intent, requestCode, options)
    }

    // Results with a registered callback are delivered to it once, then the callback is dropped
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Example: a callback stored under request code 7 gets the result once and is then
        // removed, so a later result for 7 falls through to super.
        val callback = activityCallbacks[requestCode]
        if (callback != null) {
            callback.onResult(resultCode, data)
            activityCallbacks.remove(requestCode)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object

    /**
     * Receives the result code and data for one request code registered in activityCallbacks.
     */
    interface ResultCallback {

        fun onResult(resultCode: Int, data: Intent?)
    }
}
