/*
 * Wraps the given lambda and runs it once per invoke call.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

internal class WaitingFeeOrderRequest(
    private val requestOrder: () -> Unit
) : () -> Unit {
    override fun invoke() {
        requestOrder.invoke()
    }
}
