package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wp.apm.evilMethod.b.a_2

/**
 * Holds only the fragment reference. Every invoke calls queryOrderDetailInfoNoLoading again, and
 * nothing is cached here.
 */
internal class OrderDetailFragment26(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        a_2.a(4487168, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$1.invoke");
        invoke2()
        a_2.b(4487168, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$1.invoke ()Ljava.lang.Object;");
    }

    fun invoke2() {
        a_2.a(1297358467, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$1.invoke");
        fragment.queryOrderDetailInfoNoLoading()
        a_2.b(1297358467, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$1.invoke ()V");
    }
}
