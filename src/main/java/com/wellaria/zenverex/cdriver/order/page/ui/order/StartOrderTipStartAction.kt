/*
 * A no-argument callback for the confirm button of the start-order popup. It tracks the click,
 * refreshes the fragment's point status and then starts DoOrderMonitor for the order's freight
 * number. invoke only delegates to startOrder, and both are wrapped by MethodTracer enter and exit
 * calls.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.driver.common.monitor.DoOrderMonitor
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wp.apm.evilMethod.trace.MethodTracer

internal class StartOrderTipStartAction(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        MethodTracer.enter(4494895, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$5.invoke");
        startOrder()
        MethodTracer.exit(4494895, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$5.invoke ()Ljava.lang.Object;");
    }

    fun startOrder() {
        MethodTracer.enter(4794681, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$5.invoke");
        OrderTrackAPI.trackDriverOrderTipPopupClick("是否开始做单？", "开始做单")

        // Refresh runs before DoOrderMonitor.start, as in EarlierOrderTipContinueAction. freightNo
        // is null when orderDetailInfo is null and is passed through.
        fragment.refreshPointStatus()
        // The fixed second and third arguments, "2" and an empty string, are the same ones
        // EarlierOrderTipContinueAction passes.
        DoOrderMonitor.start(fragment.orderDetailInfo?.freightNo, "2", "")
        MethodTracer.exit(4794681, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$5.invoke ()V");
    }
}
