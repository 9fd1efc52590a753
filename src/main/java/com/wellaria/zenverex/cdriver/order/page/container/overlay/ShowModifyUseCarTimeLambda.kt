/*
 * Private singleton no-argument callback; MethodTracer begin and end marks surround its one-time
 * object setup and every invocation, each pair using its own fixed id.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import com.wp.apm.evilMethod.trace.MethodTracer

private object ShowModifyUseCarTimeLambda : () -> Unit{

    init {
        MethodTracer.begin(4503688, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$showModifyUseCarTime\$1.<clinit>")
        MethodTracer.end(4503688, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$showModifyUseCarTime\$1.<clinit> ()V")
    }

    /**
     * call() runs between the marks, so anything it does falls inside this traced span, and an
     * exception from it skips the end mark.
     */
    override fun invoke() {
        MethodTracer.begin(4788083, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$showModifyUseCarTime\$1.invoke")
        call()
        MethodTracer.end(4788083, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$showModifyUseCarTime\$1.invoke ()Ljava.lang.Object;")
    }

    private fun call() {

    }
}
