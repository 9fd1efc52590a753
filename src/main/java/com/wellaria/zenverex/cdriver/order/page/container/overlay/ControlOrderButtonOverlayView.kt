/*
 * Drives the bottom area of a control order by pairing a location-status widget with an operate
 * button, forwarding each order-state callback to both. User actions are passed to the owner: taps
 * and slides go to operateListener, location refreshes to onUpdateLocationListener, and sign-range
 * checks to onCheckSignRangeListener. The range answer returns through checkBeyondSignRange, is
 * kept in beyondSignRange and pushed to both widgets. contentView must run first, because every
 * other method does nothing while the widget fields are null.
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
import com.wellaria.zenverex.cdriver.order.page.container.listener.IOverlayUpload
import com.wellaria.zenverex.cdriver.order.page.widget.ControlLocationStatusView
import com.wellaria.zenverex.cdriver.order.page.widget.OrderBottomButtonView
import com.wellaria.zenverex.location.HLLLocation

class ControlOrderButtonOverlayView : OrderOverlayPage(), IOverlayUpload {

    private var locationStatusView: ControlLocationStatusView? = null
    private var bottomButtonView: OrderBottomButtonView? = null
    /**
     * Starts true, so until a range result arrives, onControlOrderUnderWay tells the location
     * widget the driver is beyond sign range.
     */
    private var beyondSignRange = true
    var operateListener: () -> Unit = {}

    var onUpdateLocationListener: () -> Unit = {}

    var onCheckSignRangeListener: () -> Unit = {}

    override fun contentView(context: Context, parent: ViewGroup): View {
        contentView = context.inflate(R.layout.order_layout_control_order_bottom_button, parent)
        // The stubs of the newly inflated layout are inflated each time
        val locationStatusViewStub = contentView.findViewById<ViewStub?>(R.id.location_status_view_stub)
        // A missing stub leaves the field null, and every later call on it is then skipped.
        locationStatusView = locationStatusViewStub?.inflate() as ControlLocationStatusView?
        val bottomButtonViewStub = contentView.findViewById<ViewStub?>(R.id.bottom_button_view_stub)
        bottomButtonView = bottomButtonViewStub?.inflate() as OrderBottomButtonView?
        bottomButtonView?.setButtonClickListener { dispatchOperatorButton() }
        bottomButtonView?.slideButtonListener = { dispatchOperatorButton() }
        // This refresh asks for a full range check, unlike dispatchUpdateLocation, which only asks
        // for a new location.
        locationStatusView?.setRefreshLocationListener { dispatchCheckSignRange() }
        // Plays the range animation instead of the location one before asking the owner for a
        // range check.
        locationStatusView?.setRefreshRangeLocationListener {
            locationStatusView?.refreshRangeAnimation()
            onCheckSignRangeListener()
        }
        return contentView
    }

    override fun onControlOrderWaitingStart(response: OrderDetailInfoResponse?) {
        locationStatusView?.onControlOrderWaitingStart()
        bottomButtonView?.onControlOrderWaitingStart()
    }

    override fun onControlOrderUnderWay(response: OrderDetailInfoResponse?, operator: ControlOperator?) {
        // Uses the last stored range flag, and for SIGN_IN_SITE it then requests a fresh check
        // whose result comes back later through checkBeyondSignRange.
        locationStatusView?.onControlOrderUnderWay(operator, beyondSignRange)
        bottomButtonView?.onControlOrderUnderWay(operator)
        if (operator == ControlOperator.SIGN_IN_SITE) dispatchCheckSignRange()
    }

    override fun onLoadLocationInfo(location: HLLLocation?) {
        locationStatusView?.onLoadLocationInfo(location)
        bottomButtonView?.onLoadLocationInfo()
    }

    /**
     * The operator is ignored, so only the flag is stored and forwarded.
     */
    override fun checkBeyondSignRange(beyond: Boolean, operator: ControlOperator?) {
        updateBeyondSignRange(beyond)
    }

    override fun toSign() {
        locationStatusView?.toSign()
        bottomButtonView?.toSign()
    }

    override fun toDelivery() {
        // The delivery and clock states refresh the location first but do not request a range
        // check.
        dispatchUpdateLocation()
        locationStatusView?.toDelivery()
        bottomButtonView?.toDelivery()
    }

    override fun toClock() {
        dispatchUpdateLocation()
        locationStatusView?.toClock()
        bottomButtonView?.toClock()
    }

    fun mustImageUploadStatus(mustImage: Boolean?) {
        bottomButtonView?.mustImageUploadStatus(mustImage)
    }

    private fun dispatchOperatorButton() {
        operateListener.invoke()
    }

    private fun dispatchCheckSignRange() {
        locationStatusView?.refreshLocationAnimation()
        onCheckSignRangeListener.invoke()
    }

    private fun dispatchUpdateLocation() {
        locationStatusView?.refreshLocationAnimation()
        onUpdateLocationListener.invoke()
    }

    private fun updateBeyondSignRange(value: Boolean) {
        // The stored value is what the next onControlOrderUnderWay passes to the location widget.
        beyondSignRange = value
        locationStatusView?.updateBeyondSignRange(value)
        bottomButtonView?.updateBeyondSignRange(value)
    }

    override fun zIndex(): Int {
        return 1000
    }
}
