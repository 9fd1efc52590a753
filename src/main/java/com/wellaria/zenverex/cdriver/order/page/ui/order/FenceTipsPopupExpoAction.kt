/*
 * Records the exposure of the fence-check tips popup. invoke calls trackExpo between MethodTracer
 * enter and exit calls, and trackExpo sends the exposure event name, the popup title and the fence
 * tips type to fragment.trackTipsPopup.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.fenceTipsType
import com.wp.apm.evilMethod.trace.MethodTracer

internal class FenceTipsPopupExpoAction(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        MethodTracer.enter(837264047, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$1.invoke");
        trackExpo()
        MethodTracer.exit(837264047, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$1.invoke ()Ljava.lang.Object;");
    }

    fun trackExpo() {
        MethodTracer.enter(2111411446, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$1.invoke");
        // The third argument is left at its default value
        fragment.trackTipsPopup("order_tips_popup_expo", "围栏校验提示", type = fragment.orderDetailInfo.fenceTipsType)
        MethodTracer.exit(2111411446, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$1.invoke ()V");
    }
}
