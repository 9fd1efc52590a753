package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wp.apm.evilMethod.b.a_2

/**
 * Records a click on the popup shared with OrderDetailFragment25. That button refreshes and starts
 * DoOrderMonitor, but this one only tracks.
 */
internal object OrderDetailFragment24 : () -> Unit {

    init {
        a_2.a(4838375, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$4.<clinit>");
        a_2.b(4838375, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$4.<clinit> ()V");
    }

    override fun invoke() {
        a_2.a(4500183, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$4.invoke");
        invoke2()
        a_2.b(4500183, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$4.invoke ()Ljava.lang.Object;");
    }

    fun invoke2() {
        a_2.a(4794672, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$4.invoke");
        OrderTrackAPI.trackDriverOrderTipPopupClick("是否开始做单？", "取消")
        a_2.b(4794672, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$4.invoke ()V");
    }
}
