/*
 * A no-argument callback that reaches the fragment's queryOrderDetailInfoNoLoading through
 * queryOrderDetail, with each level wrapped by MethodTracer enter and exit calls that have their
 * own id.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wp.apm.evilMethod.trace.MethodTracer

/**
 * Holds only the fragment reference. Every invoke calls queryOrderDetailInfoNoLoading again, and
 * nothing is cached here.
 */
internal class QueryOrderDetailNoLoadingAction(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        MethodTracer.enter(4487168, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$1.invoke");
        queryOrderDetail()
        MethodTracer.exit(4487168, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$1.invoke ()Ljava.lang.Object;");
    }

    fun queryOrderDetail() {
        MethodTracer.enter(1297358467, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$1.invoke");
        // The call goes to the fragment captured at construction, and no check on that fragment's
        // state is made here, so the query runs on every invoke.
        fragment.queryOrderDetailInfoNoLoading()
        MethodTracer.exit(1297358467, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$1.invoke ()V");
    }
}
