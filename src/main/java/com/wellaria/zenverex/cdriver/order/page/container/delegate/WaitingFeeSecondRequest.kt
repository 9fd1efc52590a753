/*
 * Wraps the given lambda as a callable object that forwards each call.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

internal class WaitingFeeSecondRequest(
    private val request: () -> Unit
) : () -> Unit {
    override fun invoke() {
        request.invoke()
    }
}
