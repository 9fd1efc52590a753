/*
 * Handles the other button of the earlier-order tip: it records the click and then navigates to
 * the main index route instead of continuing this order. It is a singleton object holding no
 * fragment state, and its init block only logs a paired MethodTracer enter and exit when the
 * object is first loaded.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wp.apm.evilMethod.trace.MethodTracer

internal object EarlierOrderTipViewOthersAction : () -> Unit {

    init {
        MethodTracer.enter(964272173, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$2.<clinit>");
        MethodTracer.exit(964272173, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$2.<clinit> ()V");
    }

    override fun invoke() {
        MethodTracer.enter(4490585, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$2.invoke");
        viewOtherOrders()
        MethodTracer.exit(4490585, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$2.invoke ()Ljava.lang.Object;");
    }

    fun viewOtherOrders() {
        MethodTracer.enter(791391196, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$2.invoke");
        // The popup title sent here is the same as the one EarlierOrderTipContinueAction sends, so
        // the two buttons differ only in the button label.
        OrderTrackAPI.trackDriverOrderTipPopupClick("你还有更早订单未完成！", "查看其他单")
        // Navigates to /main/index with fragmentIndex 0, subFragmentIndex 2 and childFragmentIndex
        // 0, calling navigation() without passing a context or a callback.
        ARouter.getInstance().build("/main/index").withInt("fragmentIndex", 0)
            .withInt("subFragmentIndex", 2).withInt("childFragmentIndex", 0).navigation()
        MethodTracer.exit(791391196, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$2.invoke ()V");
    }
}
