/*
 * Chooses per-page web features from the opened URL and forwards lifecycle and page-close
 * callbacks to each of them in insertion order. initWebBusiness must run first: it registers this
 * singleton as an observer of the given Lifecycle and fills the shared list from the extras' "url"
 * string. The list and the held lifecycle are global state, so they persist across pages until
 * onDestroy clears them.
 */
package com.wellaria.zenverex.cdriver.common.web.business

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.wellaria.zenverex.cdriver.common.web.business.webBusinessImpl.OrderCancelBusiness
import com.wellaria.zenverex.cdriver.common.web.business.webBusinessImpl.RecruitCancelBusiness
import com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity

object WebBusinessManager : IWebBusiness {
    private val mWebBusinessContainer = mutableListOf<IWebBusiness>()
    private var mLifecycle: Lifecycle? = null
    fun getInstance(): WebBusinessManager {
        return this
    }

    fun initWebBusiness(lifecycle: Lifecycle, extras: Bundle?) {
        addToObserver(lifecycle)
        handleWebBusiness(extras)
    }

    private fun handleWebBusiness(extras: Bundle?) {
        val url = extras?.getString("url")
        // Both checks run independently, so a URL containing both paths registers both features.
        url?.takeIf { it.contains("/order-cancel") }?.let {
            addWebBusiness(OrderCancelBusiness(it))
        }
        url?.takeIf { it.contains("/recruit/list") }?.let {
            addWebBusiness(RecruitCancelBusiness(it))
        }
    }

    private fun addWebBusiness(webBusiness: IWebBusiness) {
        // Duplicates are detected by equals.
        if (!mWebBusinessContainer.contains(webBusiness)) {
            mWebBusinessContainer.add(webBusiness)
        }
    }

    override fun pageClose(webView: HllWebViewActivity) {
        mWebBusinessContainer.forEach {
            it.pageClose(webView)
        }
    }

    override fun onCreate() {
        mWebBusinessContainer.forEach {
            it.onCreate()
        }
    }

    override fun onStart() {
        mWebBusinessContainer.forEach {
            it.onStart()
        }
    }

    override fun onResume() {
        mWebBusinessContainer.forEach {
            it.onResume()
        }
    }

    override fun onPause() {
        mWebBusinessContainer.forEach {
            it.onPause()
        }
    }

    override fun onStop() {
        mWebBusinessContainer.forEach {
            it.onStop()
        }
    }

    override fun onDestroy() {
        // Teardown runs only when no lifecycle is held or it has reached DESTROYED; a call while
        // the held lifecycle is still alive is ignored.
        if (mLifecycle != null && mLifecycle?.currentState != Lifecycle.State.DESTROYED) return
        mWebBusinessContainer.forEach {
            it.onDestroy()
        }
        // Clearing and unregistering reset the singleton so the next initWebBusiness starts empty.
        mWebBusinessContainer.clear()
        mLifecycle?.removeObserver(this)
        mLifecycle = null
    }

    private fun addToObserver(lifecycle: Lifecycle) {
        mLifecycle = lifecycle
        lifecycle.addObserver(this)
    }
}
