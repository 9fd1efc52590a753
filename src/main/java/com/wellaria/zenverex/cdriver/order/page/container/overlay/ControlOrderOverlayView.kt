/*
 * Builds an overlay for a control order from one layout, inflating three stubbed child widgets for
 * order info, status and operator contact. contentView must run first: until it does, the child
 * references stay null and every order callback below does nothing. Each order callback passes the
 * response or operator on to the matching widgets, and widget clicks are routed to the three
 * public listener properties.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.wellaria.driver.common.extension.inflate
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.container.base.OrderOverlayPage
import com.wellaria.zenverex.cdriver.order.page.widget.ControlOrderInfoView
import com.wellaria.zenverex.cdriver.order.page.widget.ControlOrderOperatorView
import com.wellaria.zenverex.cdriver.order.page.widget.ControlOrderStatusView

class ControlOrderOverlayView : OrderOverlayPage() {
    private var infoView: ControlOrderInfoView? = null
    private var statusView: ControlOrderStatusView? = null
    private var operatorView: ControlOrderOperatorView? = null
    /**
     * The widget listeners set in initView read these properties at click time rather than
     * capturing their values, so a listener assigned after the view is built still takes effect;
     * the defaults do nothing.
     */
    var navigationListener: () -> Unit = {}
    var clickClockListener: () -> Unit = {}
    var clickCallListener: () -> Unit = {}

    override fun zIndex(): Int {
        return 100
    }

    override fun contentView(context: Context, parent: ViewGroup): View {
        contentView = context.inflate(R.layout.order_layout_overlay_control_order_detail, parent)
        initView(contentView)
        return contentView
    }

    private fun initView(view: View) {
        // Inflate each stub only once; views already inflated are reused
        val descStub = view.findViewById<ViewStub>(R.id.order_desc_view_stub)
        // ViewStub.inflate returns the inflated view, which is cast here to the widget type; a
        // missing stub leaves the reference null.
        infoView = infoView ?: descStub?.inflate() as ControlOrderInfoView?
        val statusStub = view.findViewById<ViewStub>(R.id.order_status_view_stub)
        statusView = statusView ?: statusStub?.inflate() as ControlOrderStatusView?
        val operatorStub = view.findViewById<ViewStub>(R.id.order_opt_view_stub)
        operatorView = operatorView ?: operatorStub?.inflate() as ControlOrderOperatorView?
        operatorView?.setContactControllerListener { clickCallListener() }
        statusView?.setNavigateListener { navigationListener() }
        statusView?.setClockListener { clickClockListener() }
    }

    override fun onControlOrderWaitingStart(response: OrderDetailInfoResponse?) {
        statusView?.onControlOrderWaitingStart()
    }

    override fun onLoadControlOrderInfo(response: OrderDetailInfoResponse?) {
        infoView?.setData(response)
        statusView?.setData(response)
    }

    override fun onControlOrderFinished(response: OrderDetailInfoResponse?) {
        // Only the fee from the response reaches the info widget; a null response passes null to
        // setFee.
        infoView?.setFee(response?.driverAmountFen)
        statusView?.onControlOrderFinished()
    }

    override fun onControlOrderUnderWay(response: OrderDetailInfoResponse?, operator: ControlOperator?) {
        // The response is not passed on here; both widgets update from the operator alone.
        infoView?.onControlOrderUnderWay(operator)
        statusView?.onControlOrderUnderWay(operator)
    }

    override fun onControlOrderCanceled(response: OrderDetailInfoResponse?) {
        statusView?.onControlOrderCanceled()
    }

    override fun shownClockButton() {
        statusView?.shownClockButton()
    }
}
