/*
 * Starts field control handling on the display manager delegate, passing in a point-status
 * callback and a control-operator click callback that are both bound to the same fragment.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate

class HandleFieldControlOrderAction(
    private val displayManagerDelegate: DisplayManagerDelegate?,
    private val fragment: ControlOrderDetailFragment
) : () -> Unit {
    override fun invoke() {
        // A null delegate makes this call a no-op.
        displayManagerDelegate?.handleFieldControlOrder(
            UpdatePointStatusAction(
                displayManagerDelegate,
                fragment
            ),
            ControlOperatorClickAction(
                displayManagerDelegate,
                fragment
            )
        )
    }
}
