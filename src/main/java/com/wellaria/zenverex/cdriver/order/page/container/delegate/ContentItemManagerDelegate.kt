/*
 * Creates and owns the page's sub-delegates, passing each the context and itself so they can reach
 * one another through this provider. The constructor registers itself on the overlay views before
 * it builds any delegate, and init() then starts three delegates and finally the content views.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

import android.content.Context
import com.wellaria.zenverex.cdriver.order.page.container.provider.DelegateProvider

class ContentItemManagerDelegate(context: Context?, private val contentViews: ContentViews?) : DelegateProvider {
    private val orderTopDelegate: GrabOrderRequestDelegate
    private val trackDelegate: TrackManagerDelegate
    private val orderBottomDelegate: UploadManagerDelegate
    private val orderMapDelegate: DisplayManagerDelegate
    private val orderFooterDelegate: GrabOrderActionDelegate

    init {
        contentViews?.contentOverlayViews?.setContentItemManager(this)
        // Delegates are built in this order, so orderTopDelegate is still unassigned while the
        // other four are constructed.
        trackDelegate = TrackManagerDelegate(context, this)
        orderBottomDelegate = UploadManagerDelegate(context, this)
        orderMapDelegate = DisplayManagerDelegate(context, this)
        orderFooterDelegate = GrabOrderActionDelegate(context, this)
        orderTopDelegate = GrabOrderRequestDelegate(context, this)
    }

    override val grabDelegate: GrabOrderRequestDelegate?
        get() = orderTopDelegate

    override val orderDelegate: GrabOrderActionDelegate?
        get() = orderFooterDelegate

    override val detailDelegate: DisplayManagerDelegate?
        get() = orderMapDelegate

    val uploadDelegate: UploadManagerDelegate?
        get() = orderBottomDelegate

    val orderInfoDelegate: TrackManagerDelegate?
        get() = trackDelegate

    override val containerDelegate: ContentViews?
        get() = contentViews

    /**
     * Only the grab, action and upload delegates get init() here. The track and display delegates
     * are only constructed. contentViews.init() runs last and hands the content container to the
     * overlay layer.
     */
    fun init() {
        orderTopDelegate.init()
        orderFooterDelegate.init()
        orderBottomDelegate.init()
        contentViews?.init()
    }
}
