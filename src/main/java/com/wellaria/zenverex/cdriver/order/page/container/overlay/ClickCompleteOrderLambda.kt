/*
 * Stateless singleton callback taking no arguments; its setup and each call are bracketed by
 * MethodTracer begin and end calls that share one id within each pair.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import com.wp.apm.evilMethod.trace.MethodTracer

private object ClickCompleteOrderLambda : () -> Unit{

    init {
        MethodTracer.begin(1889163625, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickCompleteOrderListener\$1.<clinit>")
        MethodTracer.end(1889163625, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickCompleteOrderListener\$1.<clinit> ()V")
    }

    /**
     * Begin and end carry the same id; end runs only if call() returns normally, since no finally
     * block wraps it.
     */
    override fun invoke() {
        MethodTracer.begin(4569361, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickCompleteOrderListener\$1.invoke")
        call()
        MethodTracer.end(4569361, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickCompleteOrderListener\$1.invoke ()Ljava.lang.Object;")
    }

    private fun call() {

    }
}
