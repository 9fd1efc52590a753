/*
 * Singleton callback accepting a nullable Int; it emits traced begin/end marks once at
 * initialization and again on each call.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import com.wp.apm.evilMethod.trace.MethodTracer

private object ClickTimingLambda : (Int?) -> Unit{

    init {
        MethodTracer.begin(4516946, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickTimingListener\$1.<clinit>")
        MethodTracer.end(4516946, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickTimingListener\$1.<clinit> ()V")
    }

    /**
     * Any Int or null gives the same outcome: one begin and one end mark sharing this id, with
     * nothing returned.
     */
    override fun invoke(value: Int?) {
        MethodTracer.begin(4805962, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickTimingListener\$1.invoke")
        MethodTracer.end(4805962, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickTimingListener\$1.invoke (Ljava.lang.Object;)Ljava.lang.Object;")
    }
}
