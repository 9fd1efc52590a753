/*
 * A no-argument callback that forwards to the fragment's queryWaitingFeeAndTime via
 * queryWaitingFee, with MethodTracer enter and exit calls around both the invoke and the helper.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wp.apm.evilMethod.trace.MethodTracer

/**
 * Holds only the fragment reference. Every invoke calls queryWaitingFeeAndTime again, and nothing
 * is cached here.
 */
internal class QueryWaitingFeeAndTimeAction(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        MethodTracer.enter(1248543801, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$2.invoke");
        queryWaitingFee()
        MethodTracer.exit(1248543801, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$2.invoke ()Ljava.lang.Object;");
    }

    fun queryWaitingFee() {
        MethodTracer.enter(4794750, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$2.invoke");
        // No arguments are passed, so any input the query needs is read from the fragment rather
        // than supplied by this callback.
        fragment.queryWaitingFeeAndTime()
        MethodTracer.exit(4794750, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$2.invoke ()V");
    }
}
