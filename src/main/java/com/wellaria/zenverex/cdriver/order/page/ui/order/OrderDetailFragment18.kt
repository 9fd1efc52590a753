package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.fenceTipsType
import com.wp.apm.evilMethod.b.a_2

/**
 * Callback with no arguments that records the exposure event for the fence tips popup.
 */
internal class OrderDetailFragment18(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        a_2.a(837264047, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$1.invoke");
        invoke2()
        a_2.b(837264047, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$1.invoke ()Ljava.lang.Object;");
    }

    fun invoke2() {
        a_2.a(2111411446, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$1.invoke");
        // The third argument is left at its default value
        fragment.trackTipsPopup("order_tips_popup_expo", "围栏校验提示", type = fragment.orderDetailInfo.fenceTipsType)
        a_2.b(2111411446, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$1.invoke ()V");
    }
}
