/*
 * Accepts a Boolean result and ignores it, so invoking does nothing.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

internal object BackTaskListener : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
    }
}
