/*
 * Declares member-injection overloads for the bill screens: three activities and one fragment,
 * each with an overload taking its exact type.
 */
package com.wellaria.zenverex.cdriver.order.di

import com.wellaria.zenverex.cdriver.order.page.ui.bill.BillDetailActivity
import com.wellaria.zenverex.cdriver.order.page.ui.bill.BillFormFragment
import com.wellaria.zenverex.cdriver.order.page.ui.bill.ConfirmBillActivity
import com.wellaria.zenverex.cdriver.order.page.ui.bill.MyBillPageActivity

/**
 * Kotlin picks the overload by the argument's static type, so each screen is injected through its
 * own method.
 */
interface BillActivityInjector {

    fun inject(activity: BillDetailActivity)

    fun inject(activity: ConfirmBillActivity)

    fun inject(activity: MyBillPageActivity)

    fun inject(fragment: BillFormFragment)
}
