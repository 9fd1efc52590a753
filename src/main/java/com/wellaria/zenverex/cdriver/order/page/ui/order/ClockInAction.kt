/*
 * Switches the order detail screen into clock-in mode: it sets the delegate's current operator,
 * refreshes the overlay, retitles the host, marks detail not ready and opens the clock-in view.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate

internal class ClockInAction(
    private val displayManagerDelegate: DisplayManagerDelegate?,
    private val fragment: ControlOrderDetailFragment
) : Function0<Unit> {
    override fun invoke() {
        displayManagerDelegate?.setCurrentControlOperator(ControlOperator.CLOCK_IN)
        displayManagerDelegate?.updateOverlayView()
        // Skipped without error when the fragment has no listener.
        fragment.listener?.setTitle("打卡")
        fragment.listener?.setDetailReady(false)
        fragment.overlayContainer?.gotoClockIn()
    }

}
