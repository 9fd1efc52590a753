/*
 * Stateless singleton implementing () -> Unit whose init block and invoke method each emit one
 * MethodTracer begin/end pair with a fixed id per pair.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import com.wp.apm.evilMethod.trace.MethodTracer

private object ClickSendLambda : () -> Unit{

    init {
        MethodTracer.begin(130764488, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickSendListener\$1.<clinit>")
        MethodTracer.end(130764488, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickSendListener\$1.<clinit> ()V")
    }

    /**
     * Each call reuses the fixed id below, so repeated invocations produce marks with the same id
     * every time.
     */
    override fun invoke() {
        MethodTracer.begin(752242990, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickSendListener\$1.invoke")
        call()
        MethodTracer.end(752242990, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$clickSendListener\$1.invoke ()Ljava.lang.Object;")
    }

    private fun call() {

    }
}
