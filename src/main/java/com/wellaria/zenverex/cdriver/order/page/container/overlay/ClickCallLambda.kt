/*
 * Singleton no-argument callback that records MethodTracer begin and end marks around its work,
 * once for object setup and again on every invocation.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import com.wp.apm.evilMethod.trace.MethodTracer

private object ClickCallLambda : () -> Unit{

    /**
     * Runs only on first access to the object, so this pair is recorded once per class load
     * however often the callback fires.
     */
    init {
        MethodTracer.begin(169117907, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickCallListener\$1.<clinit>")
        MethodTracer.end(169117907, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickCallListener\$1.<clinit> ()V")
    }

    override fun invoke() {
        MethodTracer.begin(4505754, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickCallListener\$1.invoke")
        call()
        MethodTracer.end(4505754, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickCallListener\$1.invoke ()Ljava.lang.Object;")
    }

    private fun call() {

    }
}
