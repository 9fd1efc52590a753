/*
 * A shared boolean callback that discards its argument, for callers that need a handler but want
 * no action.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
