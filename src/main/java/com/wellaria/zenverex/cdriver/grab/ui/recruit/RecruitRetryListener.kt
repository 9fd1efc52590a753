/*
 * Retries a failed recruit page: on a StatusLayout retry it has the fragment show loading, then
 * reload into the browser view, which may be null.
 */
package com.wellaria.zenverex.cdriver.grab.ui.recruit

import com.wellaria.driver.common.widget.StatusLayout
import com.wellaria.zenverex.cdriver.grab.widget.BrowserView

class RecruitRetryListener constructor(
    private val fragment: RecruitFragment,
    private val browserView: BrowserView?
) : StatusLayout.OnRetryListener {
    override fun onRetry(layout: StatusLayout) {
        fragment.showLoading()
        fragment.loadPage(browserView)
    }

}
