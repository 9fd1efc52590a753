package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wp.apm.evilMethod.b.a_2

/**
 * Holds no fragment reference and no state, so a single object instance serves every call.
 */
internal object OrderDetailFragment22 : () -> Unit {

    init {
        a_2.a(964272173, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$2.<clinit>");
        a_2.b(964272173, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$2.<clinit> ()V");
    }

    override fun invoke() {
        a_2.a(4490585, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$2.invoke");
        invoke2()
        a_2.b(4490585, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$2.invoke ()Ljava.lang.Object;");
    }

    fun invoke2() {
        a_2.a(791391196, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$2.invoke");
        OrderTrackAPI.trackDriverOrderTipPopupClick("你还有更早订单未完成！", "查看其他单")
        // Opens the /main/index route with fragmentIndex 0, subFragmentIndex 2 and
        // childFragmentIndex 0. If the receiving page's tab order changes, these numbers must
        // change with it.
        ARouter.getInstance().build("/main/index").withInt("fragmentIndex", 0)
            .withInt("subFragmentIndex", 2).withInt("childFragmentIndex", 0).navigation()
        a_2.b(791391196, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$14\$2.invoke ()V");
    }
}
