/*
 * Accepts a status string and ignores it, so calls have no effect.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

internal object TrackOrderStatusListener : Function1<String, Unit> {
    override fun invoke(status: String) {
    }
}
