/*
 * A retry callback that calls the same fragment method as QueryVirtualNumberAction, so a retry
 * follows the same request path as the first query.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

internal class RetryQueryVirtualNumberAction(
    private val fragment: OrderDetailFragment,
) : () -> Unit {
    override fun invoke() {
        invokeQuery()
    }

    private fun invokeQuery() {
        fragment.queryVirtualNumber2()
    }
}
