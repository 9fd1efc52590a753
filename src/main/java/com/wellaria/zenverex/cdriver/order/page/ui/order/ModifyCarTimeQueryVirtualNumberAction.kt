/*
 * A no-argument callback that reaches the fragment's queryVirtualNumber2 through
 * queryVirtualNumber, with MethodTracer enter and exit calls around both levels.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wp.apm.evilMethod.trace.MethodTracer

/**
 * Holds only the fragment reference. Every invoke calls queryVirtualNumber2 again, and nothing is
 * cached here.
 */
internal class ModifyCarTimeQueryVirtualNumberAction(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        MethodTracer.enter(4477451, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$19\$1\$1.invoke");
        queryVirtualNumber()
        MethodTracer.exit(4477451, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$19\$1\$1.invoke ()Ljava.lang.Object;");
    }

    fun queryVirtualNumber() {
        MethodTracer.enter(4838064, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$19\$1\$1.invoke");
        // Nothing comes back from this call: queryVirtualNumber2's outcome stays inside the
        // fragment, and this method returns Unit to the caller.
        fragment.queryVirtualNumber2()
        MethodTracer.exit(4838064, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$19\$1\$1.invoke ()V");
    }
}
