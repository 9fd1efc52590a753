/*
 * When invoked, makes three fragment calls in a fixed order: it marks unread with the paused node
 * status, calls clickOrderCancel on the selected tab, then calls showBeyondElectronicFence. invoke
 * only wraps showBeyondFence in a MethodTracer enter and exit pair.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.data.NodeStatus
import com.wp.apm.evilMethod.trace.MethodTracer

internal class ShowBeyondElectronicFenceAction(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        MethodTracer.enter(4489129, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$3.invoke");
        showBeyondFence()
        MethodTracer.exit(4489129, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$3.invoke ()Ljava.lang.Object;");
    }

    fun showBeyondFence() {
        MethodTracer.enter(1154823461, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$3.invoke");
        fragment.updateUnread(NodeStatus.PAUSED.status)

        // selectedTab is read when this line runs, so the call acts on whichever tab is selected
        // at that moment.
        fragment.clickOrderCancel(fragment.selectedTab)

        fragment.showBeyondElectronicFence()
        MethodTracer.exit(1154823461, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$3.invoke ()V");
    }
}
