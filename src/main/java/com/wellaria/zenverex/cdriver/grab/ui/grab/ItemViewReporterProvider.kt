/*
 * Supplies an exposure item reporter for the fragment's order list, building it from the
 * fragment's binding each time it is invoked.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.widget.exposure.ItemViewReporterFactory
import com.wellaria.driver.common.widget.exposure.model.ItemViewReporterApi

internal class ItemViewReporterProvider(
    val fragment: GrabFragment
) : () -> ItemViewReporterApi {
    override fun invoke(): ItemViewReporterApi = ItemViewReporterFactory.getItemReporter(fragment.binding.rvOrderList)
}
