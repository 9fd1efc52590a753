/*
 * ARouter provider contract that hands out order page classes and tests whether an activity is
 * showing a given order.
 */
package com.wellaria.zenverex.cdriver.order.abi

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

interface OrderClassAbi : IProvider {
    fun orderDetailClass(): Class<*>
    fun grabOrderDetailClass(): Class<*>
    fun grabOrderHallClass(): Class<*>
    /**
     * Both arguments are nullable, so an implementation has to handle a missing activity or order
     * id.
     */
    fun isCurrentOrderDetailPage(activity: Activity?, orderId: String?) : Boolean
}
