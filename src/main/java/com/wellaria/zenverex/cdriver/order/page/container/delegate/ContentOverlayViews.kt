/*
 * Builds the overlay layer for an order page. It finds the overlay container in the root view and
 * registers a fixed set of overlay views chosen by the concrete activity type. The content item
 * view and the delegate provider are supplied later through setters. onResume forwards the host's
 * resume to the container. The activity is held only through a weak reference, so this object does
 * not keep the page reachable.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.page.container.provider.DelegateProvider
import com.wellaria.zenverex.cdriver.order.page.container.provider.OverlayMarker
import com.wellaria.zenverex.cdriver.order.page.container.overlay.ControlOperateGuideOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.ControlOperateRecordOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.ControlOrderButtonOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.ControlOrderOperatorOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.ControlOrderOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderOperatorOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.GrabOrderButtonOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.GrabOrderInfoOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.GrabOrderNewsOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.GrabOrderRefreshOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.overlay.LeaderOrderDetailOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailActivity
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallActivity
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOperateRecordActivity
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailActivity
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailActivity
import java.lang.ref.WeakReference

class ContentOverlayViews(activity: FragmentActivity, rootView: View) {
    /**
     * Null until setContentItemView is called, which ContentViews.init does.
     */
    private var contentItemView: OverlayMarker? = null
    private val activityRef: WeakReference<FragmentActivity>
    /**
     * Set by the ContentItemManagerDelegate constructor through setContentItemManager.
     */
    private var contentItemManager: DelegateProvider? = null
    /**
     * Null when the root view has no R.id.overlay_container. Every use goes through ?., so in that
     * case setting the item view, resuming and adding overlays all do nothing.
     */
    private val overlayContainer: OverlayContainerLayout?

    fun setContentItemView(contentItemView: OverlayMarker?) {
        this.contentItemView = contentItemView
        // The view is also passed on to the container, so the container and this object refer to
        // the same item view.
        overlayContainer?.setItemView(contentItemView)
    }

    fun setContentItemManager(contentItemManager: DelegateProvider) {
        this.contentItemManager = contentItemManager
    }

    fun getOverlayContainer(): OverlayContainerLayout? {
        return overlayContainer
    }

    fun onResume() {
        // Has an effect only if the host calls this from its own resume.
        overlayContainer?.dispatchOnResume()
    }

    init {
        activityRef = WeakReference<FragmentActivity>(activity)
        overlayContainer = rootView.findViewById(R.id.overlay_container)
        // Register the overlays that belong to the hosting page
        if (activity is OrderDetailActivity) {
            LogUtils.offlineLogger()
                .log(TAG, "当前页面是 OrderDetailActivity")
            overlayContainer?.addOverlay(DriverOrderOperatorOverlayView())
            overlayContainer?.addOverlay(DriverOrderDetailOverlayView())

            // A leader overlay is registered on the same order detail page as the two driver
            // overlays, so all three are added for OrderDetailActivity.
            overlayContainer?.addOverlay(LeaderOrderDetailOverlayView())
        } else if (activity is GrabOrderHallActivity) {
            LogUtils.offlineLogger().log(TAG, "当前页面是抢单大厅 GrabOrderHallActivity")
            overlayContainer?.addOverlay(GrabOrderNewsOverlayView())
            overlayContainer?.addOverlay(GrabOrderRefreshOverlayView())
        } else if (activity is GrabOrderDetailActivity) {
            LogUtils.offlineLogger().log(TAG, "当前页面是抢单详情 GrabOrderDetailActivity")
            overlayContainer?.addOverlay(GrabOrderButtonOverlayView())
            overlayContainer?.addOverlay(GrabOrderInfoOverlayView())
        } else if (activity is ControlOrderDetailActivity) {
            LogUtils.offlineLogger().log(TAG, "当前页面是现控做单详情 ControlOrderDetailActivity")
            // The control order detail page is the only branch that registers three overlays.
            overlayContainer?.addOverlay(ControlOrderButtonOverlayView())
            overlayContainer?.addOverlay(ControlOrderOperatorOverlayView())
            overlayContainer?.addOverlay(ControlOrderOverlayView())
        } else if (activity is ControlOperateRecordActivity) {
            LogUtils.offlineLogger()
                .log(TAG, "当前页面是现控操作记录详情 ControlOperateRecordActivity")
            overlayContainer?.addOverlay(ControlOperateRecordOverlayView())
            overlayContainer?.addOverlay(ControlOperateGuideOverlayView())
        }
    }

    companion object {
        /**
         * Tag used for the offline log lines written in init.
         */
        private const val TAG = "ContentOverlayViews"
    }
}
