/*
 * Reacts to a yes/no dialog answer: a yes posts a point status update for the fragment's order
 * detail, and navigation follows for either answer.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate

internal class BooleanConfirmAction(
    private val displayManagerDelegate: DisplayManagerDelegate?,
    private val fragment: ControlOrderDetailFragment
) :
    (Boolean) -> Unit {
    override fun invoke(isConfirm: Boolean) {
        if (isConfirm) {
            displayManagerDelegate?.postUpdatePointStatus(
                fragment.orderDetail,
                UpdatePointStateAction(fragment)
            )
        }
        // Sits outside the if, so declining still navigates.
        displayManagerDelegate?.handleNavigation(
            fragment.orderDetail, fragment.carInfo
        )
    }

}
