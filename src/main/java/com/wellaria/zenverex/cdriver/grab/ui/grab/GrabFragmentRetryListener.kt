package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.widget.StatusLayout
import com.wp.apm.evilMethod.trace.MethodTracer

/**
 * Retry listener for the grab page's failure view: shows the content again and reloads.
 */
class GrabFragmentRetryListener(private val fragment: GrabFragment) : StatusLayout.OnRetryListener {

    override fun onRetry(layout: StatusLayout) {
        // Start and end share one id and must stay paired.
        MethodTracer.start(850407622, "com.wellaria.zenverex.cdriver.grab.ui.grab.GrabFragment\$showFailureTips\$1.onRetry")
        // Content is restored before retrying, so any status that retry sets afterwards is not
        // overwritten.
        fragment.showComplete()
        fragment.startRequest()
        MethodTracer.end(850407622, "com.wellaria.zenverex.cdriver.grab.ui.grab.GrabFragment\$showFailureTips\$1.onRetry (Lcom.wellaria.driver.common.widget.StatusLayout;)V")
    }
}
