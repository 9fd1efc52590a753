package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate

internal class ClockInAction(
    private val displayManagerDelegate: DisplayManagerDelegate?,
    private val fragment: ControlOrderDetailFragment
) : Function0<Unit> {
    /**
     * Sets CLOCK_IN before refreshing the overlay and opening clock-in; any step whose target is
     * null is skipped.
     */
    override fun invoke() {
        displayManagerDelegate?.currentControlOperator = ControlOperator.CLOCK_IN
        displayManagerDelegate?.updateOverlayView()
        getListener(fragment)?.title = "打卡"
        getListener(fragment)?.detailReady = false
        getOverlayContainer(fragment)?.gotoClockIn()
    }

}
