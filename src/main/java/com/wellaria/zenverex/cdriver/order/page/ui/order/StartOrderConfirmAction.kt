/*
 * Handles the driver moving on from the order detail: for the START operator it opens a dialog
 * whose answer goes to BooleanConfirmAction, which may post the point status before navigating;
 * other operators navigate with the fragment's order detail and car info.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate
import com.wellaria.zenverex.cdriver.order.showCommonDialog

internal class StartOrderConfirmAction(
    private val displayManagerDelegate: DisplayManagerDelegate?,
    private val fragment: ControlOrderDetailFragment
) :
    Function0<Unit> {
    override fun invoke() {
        // Starting an order needs the driver's confirmation first; other operators navigate right away.
        if (ControlOperator.START == displayManagerDelegate?.getCurrentControlOperator()) {
            // If the fragment has no activity, neither a dialog nor navigation happens.
            fragment.activity?.showCommonDialog(
                "提示",
                "是否开始执行订单?",
                "否",
                "是",
                false,
                BooleanConfirmAction(displayManagerDelegate, fragment)
            )

        } else {
            displayManagerDelegate?.handleNavigation(
                fragment.orderDetail,
                fragment.carInfo
            )
        }
    }

}
