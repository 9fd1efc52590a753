package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.data.NodeStatus
import com.wp.apm.evilMethod.b.a_2

internal class OrderDetailFragment28(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        a_2.a(4489129, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$3.invoke");
        invoke2()
        a_2.b(4489129, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$3.invoke ()Ljava.lang.Object;");
    }

    fun invoke2() {
        a_2.a(1154823461, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$3.invoke");
        // Steps run in a fixed order: update unread with the PAUSED status, handle the cancel
        // click for the currently selected tab, then show the beyond-fence view.
        fragment.updateUnread(NodeStatus.PAUSED.status)

        fragment.clickOrderCancel(fragment.selectedTab)

        fragment.showBeyondElectronicFence()
        a_2.b(1154823461, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$17\$3.invoke ()V");
    }
}
