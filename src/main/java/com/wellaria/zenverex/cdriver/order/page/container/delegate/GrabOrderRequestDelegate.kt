/*
 * Asks the server for the outcome of a grab request on one order and drives the grab button
 * overlay and page exit from the answer. The constructor takes the content container, the overlay
 * container and the button overlay from the provider's container delegate. init() must be called
 * afterwards to take the shared grab state from the provider's order delegate; until then the
 * success and toast flags read as null and those branches are skipped. A success closes the
 * activity and opens the bill detail page one second later, code 25009 polls again every second,
 * other failures report to the overlay, and transport errors go to the grab monitor.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

import android.content.Context
import com.wellaria.driver.common.extension.getActivity
import com.wellaria.driver.common.monitor.GrabOrderMonitor
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator
import com.wellaria.zenverex.cdriver.order.entity.request.GrabOrderResultRequest
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderResultResponse
import com.wellaria.zenverex.cdriver.order.page.container.provider.DelegateProvider
import com.wellaria.zenverex.cdriver.order.page.container.provider.OverlayMarker
import com.wellaria.zenverex.cdriver.order.page.container.overlay.GrabOrderButtonOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout

class GrabOrderRequestDelegate(val context: Context?, private val contentItemManager: DelegateProvider?) {
    private var contentItem: OverlayMarker? = null
    /**
     * Grab state shared with the order delegate; its two flags make the success handling and the
     * failure toast run at most once.
     */
    private var grabState: GrabOrderActionDelegate? = null
    private var overlayContainerLayout: OverlayContainerLayout? = null
    /**
     * Null when the container chain has no overlay, in which case every overlay callback below is
     * skipped.
     */
    private var grabOrderButtonOverlayView: GrabOrderButtonOverlayView? = null
    /**
     * 获取抢单信息
     */
    fun getOrderGrabResult(orderNo: String) {
        // The order number is sent as the fulfillment number, and the body is parsed into
        // GrabOrderResultResponse.
        ApiClient.getInstance()
                .request(GrabOrderResultRequest().apply { this.fulfillmentNo = orderNo }, GrabOrderResultResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<GrabOrderResultResponse>>() {
                    override fun onSuccess(t: BaseResponse<GrabOrderResultResponse>?) {
                        // Only ret "0" counts as a grab; any other ret, or a null body, falls
                        // through with nothing done.
                        if ("0" == t?.ret) {
                            CoreLogWrapper.logPickupOrderNet(orderNo, "grab success")
                            // Check-then-set on the shared flag, so repeated successful answers
                            // trigger the overlay and navigation only once; a null grabState skips
                            // this block entirely.
                            if (grabState?.grabSucceeded == false) {
                                grabState?.grabSucceeded = true
                                grabOrderButtonOverlayView?.onGrabSuccessful(orderNo)
                                // The overlay's success state stays on screen for one second
                                // before the activity closes; navigation passes an empty billId
                                // and relies on orderNo.
                                MainHandler.postDelay({
                                    context?.getActivity()?.finish()
                                    BillDetailNavigator.navigate(billId = "", orderNo = orderNo)
                                }, 1000)
                            }
                        }
                    }

                    override fun onFailed(code: String?, msg: String?): Boolean {
                        CoreLogWrapper.logPickupOrderNet(orderNo, "fetch grab result failure, code = $code, msg = $msg")
                        // 25009 时 1 秒后重试
                        when (code) {
                            "25009" -> {
                                // Called again on every 25009 answer, once per poll.
                                grabOrderButtonOverlayView?.onJoinedToWaitingGrabResult()
                                // Retries have no limit. Each 25009 schedules another request, so
                                // polling goes on until a different code or an error comes back,
                                // or the page is closed.
                                MainHandler.postDelay({
                                    // With a null context or one that is not an activity, activity
                                    // is null, both comparisons give null != true, which is true,
                                    // so polling still goes on.
                                    val activity = context?.getActivity()
                                    if (activity?.isFinishing != true && activity?.isDestroyed != true) {
                                        getOrderGrabResult(orderNo)
                                    }
                                }, 1000)
                            }

                            else -> {
                                // The toast is shown once per shared state, while onGrabFailure
                                // below runs on every such failure.
                                if (grabState?.failureToastShown == false) {
                                    grabState?.failureToastShown = true
                                    ToastUtils.show("未抢到该订单", ToastUtils.ToastType.ALERT)
                                }
                                grabOrderButtonOverlayView?.onGrabFailure(orderNo)
                            }
                        }
                        return false
                    }

                    override fun onError(errorMessage: String?): Boolean {
                        // Reports the failure with the order's mapped grab type, stage code "202"
                        // and the message prefixed by "-1:", then leaves the rest to the base
                        // observer.
                        GrabOrderMonitor.apply {
                            uploadGrabMonitorProcessFinish(grabOrderTypeMapper(orderNo), "202", "-1:" + errorMessage, errorMessage)
                        }
                        return super.onError(errorMessage)
                    }

                })
    }



    /**
     * Runs during construction; any null link in the provider chain leaves the matching fields,
     * and the overlay view, null.
     */
    init {
        var view: GrabOrderButtonOverlayView? = null
        contentItemManager?.containerDelegate?.apply {
            this@GrabOrderRequestDelegate.contentItem = this.contentContainer
            this@GrabOrderRequestDelegate.overlayContainerLayout = this.contentOverlayViews?.getOverlayContainer()
            this@GrabOrderRequestDelegate.overlayContainerLayout?.apply {
                view = this.getGrabOrderButtonOverlayView()
            }
        }
        this@GrabOrderRequestDelegate.grabOrderButtonOverlayView = view
    }

    /**
     * Kept apart from construction so that it can run once the provider's orderDelegate exists;
     * getOrderGrabResult depends on it for the once-only flags.
     */
    fun init() {
        grabState = contentItemManager?.orderDelegate
    }
}
