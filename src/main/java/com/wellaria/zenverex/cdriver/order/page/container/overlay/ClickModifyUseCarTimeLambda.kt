/*
 * Private singleton used as a () -> Unit function value, emitting a traced begin/end pair during
 * its one-time initialization and another around each invocation.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import com.wp.apm.evilMethod.trace.MethodTracer

private object ClickModifyUseCarTimeLambda : () -> Unit{

    /**
     * Object initialization happens lazily on first use, so this pair appears once no matter how
     * many times invoke runs.
     */
    init {
        MethodTracer.begin(4488441, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickModifyUseCarTime\$1.<clinit>")
        MethodTracer.end(4488441, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickModifyUseCarTime\$1.<clinit> ()V")
    }

    override fun invoke() {
        MethodTracer.begin(580902823, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickModifyUseCarTime\$1.invoke")
        call()
        MethodTracer.end(580902823, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickModifyUseCarTime\$1.invoke ()Ljava.lang.Object;")
    }

    private fun call() {

    }
}
