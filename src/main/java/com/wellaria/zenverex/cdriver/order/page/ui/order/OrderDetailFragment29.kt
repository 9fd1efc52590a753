package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wp.apm.evilMethod.b.a_2

/**
 * Holds only the fragment reference. Every invoke calls queryVirtualNumber2 again, and nothing is
 * cached here.
 */
internal class OrderDetailFragment29(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        a_2.a(4477451, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$19\$1\$1.invoke");
        invoke2()
        a_2.b(4477451, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$19\$1\$1.invoke ()Ljava.lang.Object;");
    }

    fun invoke2() {
        a_2.a(4838064, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$19\$1\$1.invoke");
        fragment.queryVirtualNumber2()
        a_2.b(4838064, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$19\$1\$1.invoke ()V");
    }
}
