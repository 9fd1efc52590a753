/*
 * Posts the fragment's order detail to the delegate for a point status update, with an
 * UpdatePointStateAction that forwards point-state requests back to the fragment.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate

class UpdatePointStatusAction(
    private val displayManagerDelegate: DisplayManagerDelegate,
    private val fragment: ControlOrderDetailFragment
) : () -> Unit {
    override fun invoke() {
        // orderDetail is read each time this runs, not when the action is built.
        displayManagerDelegate.postUpdatePointStatus(
            fragment.orderDetail,
            UpdatePointStateAction(fragment)
        )
    }
}
