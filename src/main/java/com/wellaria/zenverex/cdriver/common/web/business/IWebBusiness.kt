/*
 * Lifecycle-observing web page feature that is also told when the page closes.
 */
package com.wellaria.zenverex.cdriver.common.web.business

import com.wellaria.driver.common.base.ILifecycleObserver
import com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity

interface IWebBusiness : ILifecycleObserver {
    fun pageClose(activity: HllWebViewActivity)
}
