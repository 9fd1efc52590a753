/*
 * A no-argument callback that logs the current point index and status for the order's fulfillment
 * number, then asks the fragment to refresh point status. invoke only delegates to
 * confirmBeyondFence, and each of the two is wrapped by MethodTracer enter and exit calls with its
 * own numeric id.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wp.apm.evilMethod.trace.MethodTracer

internal class BeyondElectronicConfirmAction(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        MethodTracer.enter(4501604, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$3.invoke");
        confirmBeyondFence()
        MethodTracer.exit(4501604, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$3.invoke ()Ljava.lang.Object;");
    }

    fun confirmBeyondFence() {
        MethodTracer.enter(80182894, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$3.invoke");
        // The log runs before refreshPointStatus, so it records currentPointIndex and
        // currentPointStatus as they were before the refresh. fulfillmentNo is null when
        // orderDetailInfo is null.
        CoreLogWrapper.logDoOrderBehavior(
            fragment.orderDetailInfo?.fulfillmentNo,
            "beyond electronic confirm, current = ${fragment.currentPointIndex}, next = ${fragment.currentPointStatus}"
        )

        // The refresh runs only after the log call returns, and exit is not in a finally block, so
        // an exception here skips the exit trace.
        fragment.refreshPointStatus()
        MethodTracer.exit(80182894, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$3.invoke ()V");
    }
}
