/*
 * Asks the display manager delegate to refresh the current location; a null delegate makes this a
 * no-op.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate

class UpdateCurrentLocationAction(private val displayManagerDelegate: DisplayManagerDelegate?) : () -> Unit {
    override fun invoke() {
        displayManagerDelegate?.updateCurrentLocation()
    }
}
