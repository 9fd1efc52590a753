/*
 * The recruit tab shows its H5 page in a BrowserView placed under the status layout. The view's
 * load callback swaps the loading state for the page or for an error page with a retry listener.
 * initView creates the view, initData loads the "url" argument into it, and onDestroyView destroys
 * it and drops the reference.
 */
package com.wellaria.zenverex.cdriver.grab.ui.recruit

import android.view.ViewGroup
import com.wellaria.driver.common.app.action.StatusAction
import com.wellaria.driver.common.app.binding.AppBindingActivity
import com.wellaria.driver.common.app.binding.AppBindingFragment
import com.wellaria.driver.common.extension.withArguments
import com.wellaria.driver.common.widget.StatusLayout
import com.wellaria.zenverex.cdriver.grab.binding.GrabFragmentRecruitBinding
import com.wellaria.zenverex.cdriver.grab.widget.BrowserView

/**
 * 招募 tab: the recruit list H5 page, with a retry page when it doesn't load.
 */
class RecruitFragment : AppBindingFragment<AppBindingActivity<*>, GrabFragmentRecruitBinding>(), StatusAction {

    companion object {
        private const val KEY_URL = "url"

        fun newInstance(url: String?): RecruitFragment =
            RecruitFragment().withArguments(android.os.Bundle().apply { putString(KEY_URL, url) })
    }

    private var browserView: BrowserView? = null

    override fun getLayout(): StatusLayout = binding.statusLayout

    override fun initView() {
        // Every finished load, including a retry, hides the loading state. A failed load shows the
        // error page.
        val view = BrowserView(requireContext()) { loaded ->
            hideLoading()
            if (loaded) showComplete() else showError(listener = RecruitRetryListener(this, browserView))
        }
        // Index 0 puts the page beneath the status layout's own children.
        binding.statusLayout.addView(view, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        browserView = view
    }

    override fun initData() {
        // loadPage does nothing while browserView is still null.
        loadPage(browserView)
    }

    fun loadPage(view: BrowserView?) {
        // Without a "url" argument nothing loads, so no load callback arrives.
        arguments?.getString(KEY_URL)?.let { view?.loadUrl(it) }
    }

    override fun onDestroyView() {
        // The web view is destroyed and its reference cleared before the base class tears the view
        // down.
        browserView?.destroy()
        browserView = null
        super.onDestroyView()
    }
}
