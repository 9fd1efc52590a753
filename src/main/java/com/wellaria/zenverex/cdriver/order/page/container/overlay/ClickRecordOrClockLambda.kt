/*
 * Holds a no-argument, Unit-returning callback as a private singleton, so every reference shares
 * one instance; tracing marks wrap both its first-use initialization and each invocation.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import com.wp.apm.evilMethod.trace.MethodTracer

private object ClickRecordOrClockLambda : () -> Unit{

    init {
        MethodTracer.begin(2000655475, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickRecordOrClockListener\$1.<clinit>")
        MethodTracer.end(2000655475, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickRecordOrClockListener\$1.<clinit> ()V")
    }

    /**
     * If call() throws, the end mark is skipped, leaving this begin without a matching end for
     * that invocation.
     */
    override fun invoke() {
        MethodTracer.begin(687991307, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickRecordOrClockListener\$1.invoke")
        call()
        MethodTracer.end(687991307, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickRecordOrClockListener\$1.invoke ()Ljava.lang.Object;")
    }

    private fun call() {

    }
}
