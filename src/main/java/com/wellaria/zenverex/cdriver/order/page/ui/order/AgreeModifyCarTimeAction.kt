/*
 * Wraps the agree-to-modify-car-time request as a no-argument callback that reads the order
 * identifiers from the fragment at the moment it runs.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

internal class AgreeModifyCarTimeAction(
    private val fragment: OrderDetailFragment,
) : () -> Unit {
    override fun invoke() = invokeAgree()

    private fun invokeAgree() {
        val orderDetailViewModel = fragment.getViewModel()
        // A missing order detail sends null fulfillment and ticket ids rather than failing here.
        orderDetailViewModel.agreeModifyCarTime(
            fragment.getOrderNo(),
            fragment.getOrderDetailInfo()?.fulfillmentNo,
            fragment.getOrderDetailInfo()?.ticketInfo?.id,
        )
    }
}
