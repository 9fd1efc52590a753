/*
 * A stateless singleton callback that sends one tracking event for the close control of the
 * earlier-order popup. invoke delegates to trackClose, and each method is wrapped by MethodTracer
 * enter and exit calls that carry a fixed numeric id and label.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wp.apm.evilMethod.trace.MethodTracer

/**
 * Records a click on the same popup title as EarlierOrderTipContinueAction and
 * EarlierOrderTipViewOthersAction. Unlike those, it neither refreshes point status nor navigates.
 */
internal object EarlierOrderTipCloseAction : () -> Unit {

    /**
     * The init block runs once, when the object is first accessed, so this trace pair records
     * class initialization rather than any click.
     */
    init {
        MethodTracer.enter(284146184, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$3.<clinit>");
        MethodTracer.exit(284146184, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$3.<clinit> ()V");
    }

    override fun invoke() {
        MethodTracer.enter(4497505, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$3.invoke");
        trackClose()
        MethodTracer.exit(4497505, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$3.invoke ()Ljava.lang.Object;");
    }

    fun trackClose() {
        MethodTracer.enter(920473915, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$3.invoke");
        // Both arguments are fixed literals, so every close click sends an identical event.
        OrderTrackAPI.trackDriverOrderTipPopupClick("你还有更早订单未完成！", "叉号")
        MethodTracer.exit(920473915, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$3.invoke ()V");
    }
}
