/*
 * Declares member-injection overloads for the order screens: the point detail, loading and record
 * activities, the grab order detail and hall screens, the control order detail and operation
 * record screens, the personal order activity, and the order detail and my-order pages. It has
 * nine activity overloads and six fragment overloads.
 */
package com.wellaria.zenverex.cdriver.order.di

import com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity
import com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity
import com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailActivity
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailFragment
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallActivity
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallFragment
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOperateRecordActivity
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOperateRecordFragment
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailActivity
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailFragment
import com.wellaria.zenverex.cdriver.order.page.ui.order.MyOrderFragment
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailActivity
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment
import com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity

/**
 * An activity and a fragment of the same screen family have separate overloads, so injecting one
 * leaves the other's fields untouched.
 */
interface OrderPageInjector {

    /**
     * The three point screens have activity overloads only; there is no fragment overload for
     * them.
     */
    fun inject(activity: PointDetailsActivity)

    fun inject(activity: PointLoadingActivity)

    fun inject(activity: PointRecordActivity)

    fun inject(activity: GrabOrderDetailActivity)

    fun inject(activity: GrabOrderHallActivity)

    fun inject(fragment: GrabOrderDetailFragment)

    fun inject(fragment: GrabOrderHallFragment)

    fun inject(activity: ControlOperateRecordActivity)

    fun inject(activity: ControlOrderDetailActivity)

    fun inject(activity: OrderDetailActivity)

    /**
     * PersonalOrderActivity has no matching fragment overload here.
     */
    fun inject(activity: PersonalOrderActivity)

    fun inject(fragment: ControlOperateRecordFragment)

    fun inject(fragment: ControlOrderDetailFragment)

    /**
     * MyOrderFragment is the only fragment here without a matching activity overload.
     */
    fun inject(fragment: MyOrderFragment)

    fun inject(fragment: OrderDetailFragment)
}
