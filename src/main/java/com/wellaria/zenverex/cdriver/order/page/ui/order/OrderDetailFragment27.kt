package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wp.apm.evilMethod.b.a_2

/**
 * Holds only the fragment reference. Every invoke calls queryWaitingFeeAndTime again, and nothing
 * is cached here.
 */
internal class OrderDetailFragment27(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        a_2.a(1248543801, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$2.invoke");
        invoke2()
        a_2.b(1248543801, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$2.invoke ()Ljava.lang.Object;");
    }

    fun invoke2() {
        a_2.a(4794750, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$2.invoke");
        fragment.queryWaitingFeeAndTime()
        a_2.b(4794750, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$2.invoke ()V");
    }
}
