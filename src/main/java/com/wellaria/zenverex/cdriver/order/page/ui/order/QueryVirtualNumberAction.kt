/*
 * Turns the fragment's virtual-number query into a no-argument callback, and each call runs
 * queryVirtualNumber2 on the fragment.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

internal class QueryVirtualNumberAction(
    private val fragment: OrderDetailFragment,
) : () -> Unit {
    override fun invoke() = invokeQuery()

    private fun invokeQuery() {
        fragment.queryVirtualNumber2()
    }
}
