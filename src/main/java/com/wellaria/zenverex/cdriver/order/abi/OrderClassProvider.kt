/*
 * Static facade over OrderClassAbi: every property read and every isOrderPage call asks ARouter
 * for the provider again and forwards to it. Nothing is cached here, so each access repeats the
 * lookup.
 */
package com.wellaria.zenverex.cdriver.order.abi

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter

object OrderClassProvider {

    /**
     * A getter-only property, computed on each read rather than stored.
     */
    val orderDetailClass: Class<*>
        get() = ARouter.getInstance().navigation(OrderClassAbi::class.java).orderDetailClass()

    val grabOrderDetailClass: Class<*>
        get() = ARouter.getInstance().navigation(OrderClassAbi::class.java).grabOrderDetailClass()

    val grabOrderHallClass: Class<*>
        get() = ARouter.getInstance().navigation(OrderClassAbi::class.java).grabOrderHallClass()

    @JvmStatic
    fun isOrderPage(activity: Activity?, orderId: String?) : Boolean {
        return ARouter.getInstance().navigation(OrderClassAbi::class.java).isCurrentOrderDetailPage(activity, orderId)
    }
}
