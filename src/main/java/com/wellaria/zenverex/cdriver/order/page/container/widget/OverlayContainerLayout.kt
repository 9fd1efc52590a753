/*
 * Hosts a stack of overlay views over an order page and relays page events to them. Each
 * IOverlayView supplies its own content view through addOverlay; the layout inserts that view as a
 * child at a position derived from z-index, keeps the overlay object in the overlays list and, if
 * it implements ContainerAttachListener, hands it a reference back to this container. Typed
 * getters search that list for one concrete overlay class. The remaining public methods broadcast
 * one call to every overlay implementing a given listener interface, in the order the overlays
 * were added. Overlays must be added before events are dispatched, since a broadcast reaches only
 * those already in the list.
 */
package com.wellaria.zenverex.cdriver.order.page.container.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.wellaria.zenverex.cdriver.order.entity.RangeInfo
import com.wellaria.zenverex.cdriver.order.entity.LabelInfo2
import com.wellaria.zenverex.cdriver.order.entity.ScaleInfo
import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.container.provider.OverlayMarker
import com.wellaria.zenverex.cdriver.order.page.container.listener.ContainerAttachListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.IOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.listener.OrderActionListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.OrderDetailListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.OrderOperationListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.OrderStatusListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.OverlayOrderListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.IOverlayUpload
import com.wellaria.zenverex.cdriver.order.page.container.listener.PageIndexListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.VisibilityListener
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

class OverlayContainerLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, 0) {
    /**
     * Add-order record of every overlay passed to addOverlay; nothing here removes entries, so
     * this list drives z-index placement as well as every lookup and broadcast below.
     */
    private val overlays: MutableList<IOverlayView> = mutableListOf()

    private var itemView: OverlayMarker? = null

    fun setItemView(itemView: OverlayMarker?) {
        this.itemView = itemView
    }

    fun addOverlay(overlay: IOverlayView) {
        // The public entry always uses zero margins on all four sides; the margin-taking overload
        // stays private.
        addOverlay(overlay, 0, 0, 0, 0)
    }

    private fun addOverlay(
        overlay: IOverlayView,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
    ) {
        // contentView must return a view whose layoutParams are already MarginLayoutParams. A null
        // or other params type makes the cast below throw.
        val view = overlay.contentView(context, this)
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.leftMargin = leftMargin
            this.topMargin = topMargin
            this.rightMargin = rightMargin
            this.bottomMargin = bottomMargin
        }
        // The index is computed before the overlay joins the list, so it never compares against
        // itself; the count of list entries it returns is used directly as the child index passed
        // to addView.
        addView(view, findIndexByZIndex(overlay))
        // Recorded only after addView returns, so an overlay whose view fails to be added never
        // appears in lookups or broadcasts.
        overlays.add(overlay)
        if (overlay is ContainerAttachListener) {
            // Runs last, so when attachContainer is called the overlay's view is already a child
            // and the overlay itself is already in the list.
            overlay.attachContainer(this)
        }
    }

    // Position just after the last added overlay whose z-index is lower than the given one's, 0 if none.
    private fun findIndexByZIndex(overlay: IOverlayView): Int {
        // Example: with list z-indexes 1, 3, 2 in add order and a new z-index of 2, only the first
        // entry is strictly lower, so the result is 1; the later 3 and 2 leave it unchanged
        // because only matches update the index.
        var index = 0
        for (i in 0 until overlays.size) {
            // Strictly greater, so an entry with an equal z-index never advances the index and a
            // newcomer is not placed after its equals.
            if (overlay.zIndex() > overlays[i].zIndex()) {
                index = i + 1
            }
        }
        return index
    }

    /**
     * Returns the first overlay of this class or a subclass in add order, or null if none was
     * added; every typed getter below repeats the same linear scan.
     */
    fun getDriverOrderOperatorOverlayView(): DriverOrderOperatorOverlayView? {
        overlays.forEach {
            if (it is DriverOrderOperatorOverlayView) {
                return it
            }
        }
        return null
    }

    fun getDriverOrderDetailOverlayView(): DriverOrderDetailOverlayView? {
        overlays.forEach {
            if (it is DriverOrderDetailOverlayView) {
                return it
            }
        }
        return null
    }

    fun getLeaderOrderDetailOverlayView(): LeaderOrderDetailOverlayView? {
        overlays.forEach {
            if (it is LeaderOrderDetailOverlayView) {
                return it
            }
        }
        return null
    }

    fun getControlOrderOverlayView(): ControlOrderOverlayView? {
        overlays.forEach {
            if (it is ControlOrderOverlayView) {
                return it
            }
        }
        return null
    }

    fun getControlOrderButtonOverlayView(): ControlOrderButtonOverlayView? {
        overlays.forEach {
            if (it is ControlOrderButtonOverlayView) {
                return it
            }
        }
        return null
    }

    fun getControlOrderOperatorOverlayView(): ControlOrderOperatorOverlayView? {
        overlays.forEach {
            if (it is ControlOrderOperatorOverlayView) {
                return it
            }
        }
        return null
    }

    fun getControlOrderRecordOverlayView(): ControlOperateRecordOverlayView? {
        overlays.forEach {
            if (it is ControlOperateRecordOverlayView) {
                return it
            }
        }
        return null
    }

    fun getControlOperateGuideOverlayView(): ControlOperateGuideOverlayView? {
        overlays.forEach {
            if (it is ControlOperateGuideOverlayView) {
                return it
            }
        }
        return null
    }

    fun dispatchOnResume() {
        overlays.forEach {
            if (it is VisibilityListener) {
                it.onHidden()
            }
        }
    }

    /**
     * Passes the page position untouched to each PageIndexListener's updateUnRead; with no such
     * overlay the call does nothing.
     */
    fun dispatchUnReadMessage(pagePosition: Int){
        overlays.forEach {
            if (it is PageIndexListener) {
                it.updateUnRead(pagePosition)
            }
        }
    }

    /**
     * Both arguments go through as given, nulls included, with no checks here.
     */
    fun isOwnOrder(own: Boolean?, orderDetail: OrderDetailInfoResponse?){
        overlays.forEach {
            if (it is OrderDetailListener){
                it.isOwnOrder(own,orderDetail)
            }
        }
    }

    fun loadOrderInfo(orderDetailInfo: OrderDetailInfoResponse?){
        overlays.forEach {
            if (it is OrderDetailListener){
                it.loadOrderInfo(orderDetailInfo)
            }
        }
    }

    /**
     * OrderOperationListener overlays receive this and the eight methods after it, each mapped one
     * to one onto a callback, so an overlay implementing that interface hears all nine.
     */
    fun clockInImmediately(orderDetailInfo: OrderDetailInfoResponse?){
        overlays.forEach {
            if (it is OrderOperationListener){
                it.clockInImmediately(orderDetailInfo)
            }
        }
    }

    fun recordImmediately(count: Int){
        overlays.forEach {
            if (it is OrderOperationListener){
                it.recordImmediately(count)
            }
        }
    }

    /**
     * The callback name differs here: the height goes to updateRecord.
     */
    fun recordUpdate(height: Int){
        overlays.forEach {
            if (it is OrderOperationListener){
                it.updateRecord(height)
            }
        }
    }

    fun waitingStart(){
        overlays.forEach {
            if (it is OrderOperationListener){
                it.waitingStart()
            }
        }
    }

    fun forwardLoadPoint(pointData: PointData?){
        overlays.forEach {
            if (it is OrderOperationListener){
                it.forwardLoadPoint(pointData)
            }
        }
    }

    fun loading(){
        overlays.forEach {
            if (it is OrderOperationListener){
                it.loading()
            }
        }
    }

    fun forwardUnLoadPoint(pointData: PointData?){
        overlays.forEach {
            if (it is OrderOperationListener){
                it.forwardUnLoadPoint(pointData)
            }
        }
    }

    fun unLoading(){
        overlays.forEach {
            if (it is OrderOperationListener){
                it.unLoading()
            }
        }
    }

    /**
     * Forwards to finished, passing the page index unchanged.
     */
    fun finishPoint(pageIndex: Int){
        overlays.forEach {
            if (it is OrderOperationListener){
                it.finished(pageIndex)
            }
        }
    }

    /**
     * First of four OrderStatusListener broadcasts (waiting, under way, finished, canceled), each
     * handing the same order detail object to every listener.
     */
    fun orderWaitingStart(orderDetailInfo: OrderDetailInfoResponse?){
        overlays.forEach {
            if (it is OrderStatusListener){
                it.orderWaitingStart(orderDetailInfo)
            }
        }
    }

    fun orderUnderWay(orderDetailInfo: OrderDetailInfoResponse?){
        overlays.forEach {
            if (it is OrderStatusListener){
                it.orderUnderWay(orderDetailInfo)
            }
        }
    }

    fun orderFinished(orderDetailInfo: OrderDetailInfoResponse?){
        overlays.forEach {
            if (it is OrderStatusListener){
                it.orderFinished(orderDetailInfo)
            }
        }
    }

    fun orderCanceled(orderDetailInfo: OrderDetailInfoResponse?){
        overlays.forEach {
            if (it is OrderStatusListener){
                it.orderCanceled(orderDetailInfo)
            }
        }
    }

    /**
     * OrderActionListener overlays receive this and specificallyOrder below.
     */
    fun regionalOrder(orderDetailInfo: OrderDetailInfoResponse?){
        overlays.forEach {
            if (it is OrderActionListener){
                it.regionalOrder(orderDetailInfo)
            }
        }
    }

    fun specificallyOrder(orderDetailInfo: OrderDetailInfoResponse?){
        overlays.forEach {
            if (it is OrderActionListener){
                it.specificallyOrder(orderDetailInfo)
            }
        }
    }

    /**
     * Internal, unlike most getters, so it is visible only within this module; the scan is the
     * same first-match search.
     */
    internal fun getGrabOrderInfoOverlayView(): GrabOrderInfoOverlayView? {
        overlays.forEach {
            if (it is GrabOrderInfoOverlayView) {
                return it
            }
        }
        return null
    }

    /**
     * Only the first instance of a class is reachable through a getter; a second overlay of the
     * same class still receives broadcasts but is never returned.
     */
    fun getGrabOrderButtonOverlayView(): GrabOrderButtonOverlayView? {
        overlays.forEach {
            if (it is GrabOrderButtonOverlayView) {
                return it
            }
        }
        return null
    }

    internal fun getGrabOrderNewsOverlayView(): GrabOrderNewsOverlayView? {
        overlays.forEach {
            if (it is GrabOrderNewsOverlayView) {
                return it
            }
        }
        return null
    }

    fun getGrabOrderRefreshOverlayView(): GrabOrderRefreshOverlayView? {
        overlays.forEach {
            if (it is GrabOrderRefreshOverlayView) {
                return it
            }
        }
        return null
    }

    /**
     * The control-order group targets OverlayOrderListener, and the method names here differ from
     * the callbacks; for example, this one reaches onControlOrderWaitingStart.
     */
    fun waitingStartControlOrder(orderDetailInfo: OrderDetailInfoResponse?){
        overlays.forEach {
            if (it is OverlayOrderListener){
                it.onControlOrderWaitingStart(orderDetailInfo)
            }
        }
    }

    /**
     * The ControlOperator point travels alongside the order detail, and either may be null.
     */
    fun onTheWayControlOrder(orderDetailInfo: OrderDetailInfoResponse?, point: ControlOperator?){
        overlays.forEach {
            if (it is OverlayOrderListener){
                it.onControlOrderUnderWay(orderDetailInfo,point)
            }
        }
    }

    fun finishedControlOrder(orderDetailInfo: OrderDetailInfoResponse?) {
        overlays.forEach {
            if (it is OverlayOrderListener){
                it.onControlOrderFinished(orderDetailInfo)
            }
        }
    }

    fun canceledControlOrder(orderDetailInfo: OrderDetailInfoResponse?) {
        overlays.forEach {
            if (it is OverlayOrderListener){
                it.onControlOrderCanceled(orderDetailInfo)
            }
        }
    }


    fun shownClockButton() {
        overlays.forEach {
            if (it is OverlayOrderListener){
                it.shownClockButton()
            }
        }
    }

    /**
     * gotoSign, gotoDelivery and gotoClockIn map to toSign, toDelivery and toClock.
     */
    fun gotoSign() {
        overlays.forEach {
            if (it is OverlayOrderListener){
                it.toSign()
            }
        }
    }

    fun gotoDelivery() {
        overlays.forEach {
            if (it is OverlayOrderListener){
                it.toDelivery()
            }
        }
    }

    fun gotoClockIn() {
        overlays.forEach {
            if (it is OverlayOrderListener){
                it.toClock()
            }
        }
    }

    /**
     * The flag and the point are forwarded together, so each listener gets both in a single call.
     */
    fun checkBeyondSignRange(beyond: Boolean, point: ControlOperator?) {
        overlays.forEach {
            if (it is OverlayOrderListener){
                it.checkBeyondSignRange(beyond,point)
            }
        }
    }

    /**
     * The three upload methods forward to IOverlayUpload overlays, whose callbacks carry
     * the same names.
     */
    fun onProgress(progress: ScaleInfo?) {
        // Progress reaches upload overlays in add order; an overlay added after an upload has
        // started sees only the calls made after it joined.
        overlays.forEach {
            if (it is IOverlayUpload){
                it.onProgress(progress)
            }
        }
    }

    fun onUploadFail(uploadFailed: RangeInfo?) {
        overlays.forEach {
            if (it is IOverlayUpload){
                it.onUploadFail(uploadFailed)
            }
        }
    }

    /**
     * The success payload is handed on unchanged; as in every broadcast, if one callback throws,
     * the exception leaves forEach and later overlays are not called.
     */
    fun onUploadSuccess(uploadFileSuccess: LabelInfo2?) {
        overlays.forEach {
            if (it is IOverlayUpload){
                it.onUploadSuccess(uploadFileSuccess)
            }
        }
    }
}
