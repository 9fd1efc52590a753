/*
 * Handles the choice to continue the current order when a tip reports an earlier unfinished one.
 * Used as a no-argument function, invoke calls continueThisOrder between MethodTracer enter and
 * exit calls. That method records the tracking event, refreshes point status on the fragment and
 * then starts DoOrderMonitor.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.driver.common.monitor.DoOrderMonitor
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wp.apm.evilMethod.trace.MethodTracer

internal class EarlierOrderTipContinueAction(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        MethodTracer.enter(4486486, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$1.invoke");
        continueThisOrder()
        MethodTracer.exit(4486486, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$1.invoke ()Ljava.lang.Object;");
    }

    fun continueThisOrder() {
        MethodTracer.enter(4794680, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$1.invoke");
        // Order is fixed: track the click, refresh point status, then start DoOrderMonitor.
        // StartOrderTipStartAction repeats this same sequence for its confirm button.
        OrderTrackAPI.trackDriverOrderTipPopupClick("你还有更早订单未完成！", "仍做本单")

        fragment.refreshPointStatus()
        // A null orderDetailInfo passes a null freight number to DoOrderMonitor.start, while the
        // "2" and the empty third argument are the same on every call from this action.
        DoOrderMonitor.start(fragment.orderDetailInfo?.freightNo, "2", "")
        MethodTracer.exit(4794680, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$1.invoke ()V");
    }
}
