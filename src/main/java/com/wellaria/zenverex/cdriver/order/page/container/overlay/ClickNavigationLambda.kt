/*
 * Singleton function object with no parameters and no state; invoke delegates to call() between
 * MethodTracer marks, and a separate mark pair is emitted once when the object is first
 * initialized.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import com.wp.apm.evilMethod.trace.MethodTracer

private object ClickNavigationLambda : () -> Unit{

    init {
        MethodTracer.begin(4552230, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickNavigationListener\$1.<clinit>")
        MethodTracer.end(4552230, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickNavigationListener\$1.<clinit> ()V")
    }

    override fun invoke() {
        // The begin label has no signature suffix, while the matching end label ends in descriptor
        // text; both share this id.
        MethodTracer.begin(4803868, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickNavigationListener\$1.invoke")
        call()
        MethodTracer.end(4803868, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickNavigationListener\$1.invoke ()Ljava.lang.Object;")
    }

    private fun call() {

    }
}
