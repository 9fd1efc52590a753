package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.driver.common.monitor.DoOrderMonitor
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wp.apm.evilMethod.b.a_2

internal class OrderDetailFragment25(private val fragment: OrderDetailFragment) : () -> Unit {

    override fun invoke() {
        a_2.a(4494895, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$5.invoke");
        invoke2()
        a_2.b(4494895, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$5.invoke ()Ljava.lang.Object;");
    }

    fun invoke2() {
        a_2.a(4794681, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$5.invoke");
        OrderTrackAPI.trackDriverOrderTipPopupClick("是否开始做单？", "开始做单")

        // Refresh runs before DoOrderMonitor.start, as in OrderDetailFragment21. freightNo is null
        // when orderDetailInfo is null and is passed through.
        fragment.refreshPointStatus()
        DoOrderMonitor.start(fragment.orderDetailInfo?.freightNo, "2", "")
        a_2.b(4794681, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$5.invoke ()V");
    }
}
