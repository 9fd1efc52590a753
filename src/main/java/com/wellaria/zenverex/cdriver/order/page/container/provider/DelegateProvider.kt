/*
 * Exposes four delegates as read-only nullable properties, so a provider may leave any of them
 * absent and callers must check each for null before use.
 */
package com.wellaria.zenverex.cdriver.order.page.container.provider

import com.wellaria.zenverex.cdriver.order.page.container.delegate.ContentViews
import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate
import com.wellaria.zenverex.cdriver.order.page.container.delegate.GrabOrderActionDelegate
import com.wellaria.zenverex.cdriver.order.page.container.delegate.GrabOrderRequestDelegate

interface DelegateProvider {
    
    val containerDelegate: ContentViews?
    val detailDelegate: DisplayManagerDelegate?
    val orderDelegate: GrabOrderActionDelegate?
    val grabDelegate: GrabOrderRequestDelegate?
}
