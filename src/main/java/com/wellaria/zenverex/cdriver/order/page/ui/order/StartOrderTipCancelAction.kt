/*
 * A stateless singleton callback for the cancel button of the start-order popup: invoke calls
 * trackCancel, which sends one popup click event with a fixed title and button label. MethodTracer
 * enter and exit calls wrap the class initializer, invoke and trackCancel, each with its own id.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wp.apm.evilMethod.trace.MethodTracer

/**
 * Records a click on the popup shared with StartOrderTipStartAction. That button refreshes and
 * starts DoOrderMonitor, but this one only tracks.
 */
internal object StartOrderTipCancelAction : () -> Unit {

    init {
        MethodTracer.enter(4838375, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$4.<clinit>");
        MethodTracer.exit(4838375, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$4.<clinit> ()V");
    }

    override fun invoke() {
        MethodTracer.enter(4500183, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$4.invoke");
        trackCancel()
        MethodTracer.exit(4500183, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$4.invoke ()Ljava.lang.Object;");
    }

    fun trackCancel() {
        MethodTracer.enter(4794672, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$4.invoke");
        // This title literal must match the one in StartOrderTipStartAction, so that clicks on
        // both buttons are grouped under the same popup.
        OrderTrackAPI.trackDriverOrderTipPopupClick("是否开始做单？", "取消")
        MethodTracer.exit(4794672, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$4.invoke ()V");
    }
}
