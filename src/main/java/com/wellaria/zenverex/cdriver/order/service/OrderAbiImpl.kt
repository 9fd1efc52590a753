/*
 * Implements OrderClassAbi by returning the Activity classes for the order detail, grab order
 * detail and grab order hall screens, so callers can get them through the interface. It also tells
 * whether a given activity is showing a particular order detail page. init has an empty body, so
 * no call order is needed.
 */
package com.wellaria.zenverex.cdriver.order.service

import android.app.Activity
import android.content.Context
import com.wellaria.zenverex.cdriver.order.abi.OrderClassAbi
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailActivity
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallActivity
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailActivity
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailActivity

/**
 * @file  OrderAbiImpl
 */
class OrderAbiImpl: OrderClassAbi {
    override fun init(context: Context?) {

    }

    override fun orderDetailClass(): Class<*> {
        return OrderDetailActivity::class.java
    }

    override fun grabOrderDetailClass(): Class<*> {
        return GrabOrderDetailActivity::class.java
    }

    override fun grabOrderHallClass(): Class<*> {
        return GrabOrderHallActivity::class.java
    }

    /**
     * True only when the activity is one of the two detail screen types and that screen's own
     * check accepts pageName; a null activity fails both is-tests and gives false.
     */
    override fun isCurrentOrderDetailPage(activity: Activity?, pageName: String?): Boolean {
        return (activity is OrderDetailActivity && activity.isCurrentOrderDetailActivity(pageName))
                || (activity is ControlOrderDetailActivity && activity.isCurrentControlOrderDetailActivity(pageName))
    }

}
