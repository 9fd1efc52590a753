/*
 * A zero-argument callback singleton whose invocation has no effect.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

internal object FieldControlOrder : Function0<Unit> {
    override fun invoke() {
    }
}
