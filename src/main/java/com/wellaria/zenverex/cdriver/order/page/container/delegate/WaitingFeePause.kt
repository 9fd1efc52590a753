/*
 * Wraps the given lambda so that each invoke simply delegates to it.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

internal class WaitingFeePause(
    private val pause: () -> Unit
) : () -> Unit {
    override fun invoke() {
        pause.invoke()
    }
}
