/*
 * Declares the single call through which an overlay page receives its non-null container.
 */
package com.wellaria.zenverex.cdriver.order.page.container.listener

import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout

interface ContainerAttachListener {
    fun attachContainer(container: OverlayContainerLayout)
}
