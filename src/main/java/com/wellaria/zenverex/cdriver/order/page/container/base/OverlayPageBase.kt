/*
 * Holds the state shared by overlay pages: a privately stored container, a lateinit content view
 * exposed through view, and an empty onHidden. contentView(context, parent) from IOverlayView is
 * left abstract for subclasses.
 */
package com.wellaria.zenverex.cdriver.order.page.container.base

import android.view.View
import com.wellaria.zenverex.cdriver.order.page.container.listener.ContainerAttachListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.IOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.listener.VisibilityListener
import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout

abstract class OverlayPageBase : ContainerAttachListener, VisibilityListener, IOverlayView {

    /**
     * 容器布局对象
     */
    private var container: OverlayContainerLayout? = null

    /**
     * lateinit, so view throws UninitializedPropertyAccessException until a subclass assigns
     * this.
     */
    protected lateinit var contentView: View
    /**
     * Open, so a subclass may return a different view instead of contentView.
     */
    open val view: View get() = contentView
    override fun attachContainer(container: OverlayContainerLayout) {
        this.container = container
    }

    override fun onHidden() {
        // 层级隐藏时的处理逻辑
    }

    companion object
}
