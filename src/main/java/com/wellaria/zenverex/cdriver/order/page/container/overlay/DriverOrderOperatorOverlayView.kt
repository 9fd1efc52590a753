/*
 * A bottom overlay on the order-detail page that holds a slide-to-confirm button. The base page's
 * order hooks set the button caption and decide whether the overlay is shown. The sliding layout
 * reports drag progress and completion back to this class. When a slide completes, the current
 * caption goes to one of two listeners, chosen by the stored order's freight status. contentView
 * must run before any hook, because every hook uses the inflated view.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.extension.inflate
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.zenverex.cdriver.common.customview.SlideButton
import com.wellaria.zenverex.cdriver.common.customview.SlideConstraintLayout
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.checkIfPointUp
import com.wellaria.zenverex.cdriver.order.entity.data.FreightStatus
import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.container.base.OrderDetailOverlayPage

/**
 * 通用底部弹出布局
 */
class DriverOrderOperatorOverlayView : OrderDetailOverlayPage(),
    SlideButton.ProgressListener,
    SlideButton.SlideCompleteListener {

    /**
     * Both fields are set in contentView and stay null until then, so the safe calls on them do
     * nothing before inflation.
     */
    private var slideLayout: SlideConstraintLayout? = null
    private var slideButton: SlideButton? = null

    //底部布局
    private var bottomLayout: ConstraintLayout? = null

    //上车字样
    private var pickUpText: TextView? = null

    /**
     * This is the last response passed to loadOrderInfo, and dispatchOperatorButton reads its
     * freightStatus.
     */
    private var orderDetail: OrderDetailInfoResponse? = null

    /**
     * The default does nothing, so a completed slide is silently dropped until a listener is set.
     * Each listener receives the caption text.
     */
    private var clickStartTakeOrderListener: (String) -> Unit =
        {

        }

    private var clickUpdatePointStateListener: (String) -> Unit =
        {

        }

    fun setClickStartTakeOrderListener(listener: (String) -> Unit) {
        clickStartTakeOrderListener = listener
    }

    fun setClickUpdatePointStateListener(listener: (String) -> Unit) {
        clickUpdatePointStateListener = listener
    }

    override fun contentView(context: Context, parent: ViewGroup): View {
        contentView = context.inflate(R.layout.order_layout_order_bottom_operator, parent)
        bottomLayout = contentView.findViewById(R.id.bottom_layout)
        slideLayout = contentView.findViewById(R.id.slide_layout)
        slideButton = contentView.findViewById(R.id.slide_button)
        pickUpText = contentView.findViewById(R.id.tv_pickup)
        slideLayout?.apply {
            setProcessListener(this@DriverOrderOperatorOverlayView)
            setSlidingCallback(this@DriverOrderOperatorOverlayView)
            // Passes the button and twice its margin, or 0 when the button view is missing.
            setMoveView(slideButton, (slideButton?.margin ?: 0f) * 2)
        }
        return contentView
    }

    override fun isOwnOrder(
        isOwnOrder: Boolean?,
        response: OrderDetailInfoResponse?
    ) {
        super.isOwnOrder(isOwnOrder, response)
        // Only an explicit true shows the overlay; both null and false hide it.
        contentView.setVisible(isOwnOrder == true)
    }

    override fun loadOrderInfo(response: OrderDetailInfoResponse?) {
        super.loadOrderInfo(response)
        orderDetail = response
    }

    override fun zIndex(): Int {
        return 100
    }

    override fun forwardLoadPoint(point: PointData?) {
        // These stage hooks only change the caption text, and that text is the value later handed
        // to the listeners.
        setPickUp(contentView.context.getString(R.string.order_arrive_load_point))
    }

    override fun loading() {
        setPickUp(contentView.context.getString(R.string.order_finish_load))
    }

    override fun forwardUnLoadPoint(point: PointData?) {
        setPickUp(contentView.context.getString(R.string.order_arrive_unload_point))
    }

    override fun unLoading() {
        setPickUp(contentView.context.getString(R.string.order_finish_unload))
    }

    override fun clockInImmediately(response: OrderDetailInfoResponse?) {
        contentView.setVisible(false)
    }

    override fun orderWaitingStart(response: OrderDetailInfoResponse?) {
        // The overlay is shown only when the order's driver is the logged-in driver; otherwise its
        // visibility is left unchanged.
        if (response?.driverId == AccountManager.getDriverId()) {
            contentView.setVisible(true)
            setPickUp(contentView.context.getString(R.string.order_start_made_order))
        }
    }

    override fun orderUnderWay(response: OrderDetailInfoResponse?) {
        // When checkIfPointUp is true the overlay is hidden. Otherwise it is shown only for the
        // owning driver, and the caption keeps its current text.
        if (response.checkIfPointUp()) {
            contentView.setVisible(false)
        } else {
            if (response?.driverId == AccountManager.getDriverId()) {
                contentView.setVisible(true)
            }
        }
    }

    override fun orderFinished(response: OrderDetailInfoResponse?) {
        contentView.setVisible(false)
    }

    override fun orderCanceled(response: OrderDetailInfoResponse?) {
        contentView.setVisible(false)
    }

    override fun onSlideComplete() {
        // The caption's opacity is restored and the button reset before dispatching, so the next
        // slide starts from a clean state.
        pickUpText?.alpha = 1f
        slideLayout?.resetSlideButton()
        dispatchOperatorButton()
    }

    override fun onProgressChanged(progress: Float) {
        // Progress is ignored while the layout is missing or disabled.
        slideLayout?.takeIf { it.isEnabled } ?: return
        pickUpText?.apply {
            // The caption fades as the button travels. At progress 0.05 alpha is 1, at 0.1 it
            // drops to 0.5, and at 0.2 it is 0.4.
            if (progress < 0.1f) alpha = 1f else alpha = 0.6f - progress
        }
    }

    private fun setPickUp(text: String) {
        pickUpText?.text = text
    }

    /**
     * 拖动完毕后，根据整句状态选择相应的回调监听
     *
     */
    private fun dispatchOperatorButton() {
        // An absent caption becomes an empty string, so each listener always gets a non-null
        // value.
        val spelledWPickUpText = pickUpText?.text?.toString() ?: ""
        val status = orderDetail?.freightStatus
        // A null status, including when no order has been loaded yet, falls through to the
        // update-point listener.
        if (status != null && status == FreightStatus.WAIT_START.value) {
            //开始接单
            clickStartTakeOrderListener.invoke(spelledWPickUpText)
        } else {
            //更新运单状态
            clickUpdatePointStateListener.invoke(spelledWPickUpText)
        }

    }
}
