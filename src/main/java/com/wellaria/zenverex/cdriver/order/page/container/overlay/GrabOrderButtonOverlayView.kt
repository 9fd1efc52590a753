/*
 * Drives the bottom area of an order-grab screen: a slide-to-confirm control, a countdown progress
 * bar with its labels, and a result panel that replaces the slider once the driver has joined or
 * the grab has ended. contentView must run first because it binds every view; before that, all
 * updates go through null references and do nothing. The base page then pushes status and state
 * changes into the override callbacks, and each one toggles the slider and result panel through
 * displayGrabOrderStatus. Outward signals go through the two listener properties, and the success,
 * failure, finished and canceled callbacks also post refresh events.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.wellaria.driver.common.extension.getStringKt
import com.wellaria.driver.common.extension.inflate
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.monitor.GrabOrderMonitor
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.common.customview.SlideButton
import com.wellaria.zenverex.cdriver.common.customview.SlideConstraintLayout
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.misc.UnusedEntity
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderStatusResponse
import com.wellaria.zenverex.cdriver.order.page.container.base.GrabOverlayPage

import org.greenrobot.eventbus.EventBus

class GrabOrderButtonOverlayView : GrabOverlayPage(), SlideButton.ProgressListener,
    SlideButton.SlideCompleteListener {

    // 普通状态布局
    private var slideLayout: SlideConstraintLayout? = null

    private var slideButton: SlideButton? = null
    private var countDownProgressBar: ProgressBar? = null
    private var orderCountDownStatus: TextView? = null
    private var orderGrabStatusDesc: TextView? = null
    private var totalCountDownTime: TextView? = null
    private var grabStatusLayout: ConstraintLayout? = null
    private var grabStatusText: TextView? = null

    private var pickupText: TextView? = null
    private var context: Context? = null
    private var startGrabTimeWindow: Int = 0

    // 上报等待抢单结果事件
    var waitingGrabResultListener: (Boolean) -> Unit = {}
        set(value) {
            field = value
        }


    /**
     * Called with the current pickup label text when the slide gesture completes. The default
     * lambda ignores it.
     */
    var slideGrabOrderListener: (String) -> Unit = {}
        set(value) {
            field = value
        }



    override fun contentView(context: Context, parent: ViewGroup): View {
        contentView = context.inflate(R.layout.order_layout_grab_order_bottom_button, parent)
        this.context = contentView.context
        totalCountDownTime = contentView.findViewById(R.id.tv_total_count_down_time)
        grabStatusLayout = contentView.findViewById(R.id.grab_status_layout)
        grabStatusText = contentView.findViewById(R.id.tv_grab_status)

        // The cast throws if the view is some other type. A missing view gives null, and the slide
        // setup below is then skipped.
        slideLayout = contentView.findViewById(R.id.slide_layout) as SlideConstraintLayout?

        slideButton = contentView.findViewById(R.id.slide_button)
        pickupText = contentView.findViewById(R.id.tv_pickup)

        // This class takes both the progress and slide-complete callbacks, so onProgressChanged
        // and onSlideComplete are driven by the layout.
        slideLayout?.setProcessListener(this)
        slideLayout?.setSlidingCallback(this)

        // The second argument is twice the button's margin, or 0 when the button was not found.
        slideLayout?.setMoveView(slideButton, (slideButton?.margin ?: 0f) * 2)

        countDownProgressBar = contentView.findViewById(R.id.count_down_time_progress_bar)
        orderCountDownStatus = contentView.findViewById(R.id.tv_order_count_down_status)
        orderGrabStatusDesc = contentView.findViewById(R.id.tv_order_grab_status_desc)

        return contentView
    }



    override fun onGrabStatusLoaded(response: GrabOrderStatusResponse?) {
        //加载抢单现场信息并初始化
        if (response != null) {
            // A null window falls back to 10. Max and progress are both set to the window, so the
            // bar starts full: a window of 15 gives 15/15 and the label "15s". onGrabStateChanged
            // later rescales max to milliseconds.
            startGrabTimeWindow = response?.startGrabTimeWindow ?: 10
            countDownProgressBar?.max = response?.startGrabTimeWindow ?: 10
            countDownProgressBar?.progress = response?.startGrabTimeWindow ?: 10
            totalCountDownTime?.text = "${response?.startGrabTimeWindow ?: 10}s"
        }
    }

    override fun onGrabStateChanged(remained: Long?, startTimewindow: Int?, isJoin: Boolean?) {
        //加载抢单现场实时信息
        val len__ = remained?.toInt() ?: 0
        // Max is in milliseconds so it matches `remained`. For example, window 10 and remained
        // 4500 give max 10000, progress 4500, and a status of 4500/1000 = "4s" via integer
        // division.
        countDownProgressBar?.max = (startTimewindow ?: 10) * 1000
        countDownProgressBar?.progress = len__
        totalCountDownTime?.text = "${startTimewindow ?: 10}s"
        orderGrabStatusDesc?.text =
            context.getStringKt(if (isJoin == true)R.string.order_joined_to_started_PK
            else R.string.order_un_joined_to_started_PK)
        // A null or non-positive remaining time shows the finished-grab string instead of a
        // countdown.
        orderCountDownStatus?.text = if (len__ > 0) "${(remained?.toInt() ?: 0) / 1000}s后结束" else context.getStringKt(R.string.order_finished_grab)
    }

    /**
     * Only clears the waiting flag; the views keep their last state.
     */
    override fun onGrabCountDownEnd() {
        waitingGrabResultListener.invoke(false)
    }

    /**
     * Keeps the slider visible and hides the result panel, so the driver can still slide.
     */
    override fun onUnJoinedToNotStartedPK() {
        waitingGrabResultListener(false)
        val statusText = context.getStringKt(R.string.order_not_start_grab)
        displayGrabOrderStatus(
            true,
            false,
            statusText = "",
            desc = context.getStringKt(R.string.order_un_joined_to_not_started_PK),
            countStatus = statusText
        )
    }

    override fun onUnJoinedToStartedPK() {
        waitingGrabResultListener(false)
        val joinedDesc = context.getStringKt(R.string.order_un_joined_to_started_PK)
        // Passes back the countdown text already on screen so the display call does not overwrite
        // it.
        displayGrabOrderStatus(
            true, false, statusText = "",
            desc = joinedDesc,
            countStatus = orderCountDownStatus?.text.toString()
        )
    }

    /**
     * Only this state reports true to waitingGrabResultListener. The slider is hidden so a second
     * slide cannot happen while a result is pending.
     */
    override fun onJoinedToWaitingGrabResult() {
        waitingGrabResultListener(true)
        val statusText = context.getStringKt(R.string.order_joined_to_waiting_grab_result)
        val desc = context.getStringKt(R.string.order_joined_to_started_PK)
        displayGrabOrderStatus(
            false,
            true,
            statusText = statusText,
            desc = desc,
            countStatus = orderCountDownStatus?.text.toString()
        )
    }

    override fun onGrabSuccessful(orderStatusText: String?) {
        waitingGrabResultListener(false)
        ToastUtils.showToast("抢单成功", ToastUtils.ToastType.SUCCESS)
        val statusText = context.getStringKt(R.string.order_grabed_successful)
        val countStatus = context.getStringKt(R.string.order_finished_grab)
        val desc = context.getStringKt(R.string.order_joined_to_started_PK)
        // Set again by displayGrabOrderStatus with the same string, so the final text is
        // unchanged.
        orderCountDownStatus?.text = context.getStringKt(R.string.order_finished_grab)
        countDownProgressBar?.progress = 0
        displayGrabOrderStatus(
            false,
            true,
            statusText = statusText,
            desc = desc,
            countStatus = countStatus
        )
        postRefreshEvent()

        // The order type comes from mapping orderStatusText, with null becoming an empty string.
        // The result code is "0".
        GrabOrderMonitor.uploadGrabMonitorProcessFinish(GrabOrderMonitor.grabOrderTypeMapper.invoke(orderStatusText.orEmpty()), "0", extra = "抢单成功")
    }

    override fun onGrabFailure(orderStatusText: String?) {
        waitingGrabResultListener(false)
        val statusText = context.getStringKt(R.string.order_was_grabed_by_other_driver)
        val countStatus = context.getStringKt(R.string.order_finished_grab)
        // Reuses the description already shown instead of loading a new one.
        val desc = orderGrabStatusDesc?.text?.toString()

        countDownProgressBar?.progress = 0
        displayGrabOrderStatus(
            false,
            true,
            statusText = statusText,
            desc = desc,
            countStatus = countStatus
        )
        postRefreshEvent()
        // Uploads with code "202" and the status text as extra. onFinishedGrab and onCanceledGrab
        // do not upload to the monitor.
        GrabOrderMonitor.uploadGrabMonitorProcessFinish(GrabOrderMonitor.grabOrderTypeMapper.invoke(orderStatusText.orEmpty()), "202", extra = statusText)
    }

    override fun onFinishedGrab() {
        waitingGrabResultListener(false)
        val statusText = context.getStringKt(R.string.order_grabed_finished)
        val countStatus = context.getStringKt(R.string.order_finished_grab)
        val desc = orderGrabStatusDesc?.text?.toString()
        orderCountDownStatus?.text = context.getStringKt(R.string.order_finished_grab)
        countDownProgressBar?.progress = 0

        displayGrabOrderStatus(
            false,
            true,
            statusText = statusText,
            desc = desc,
            countStatus = countStatus
        )
        postRefreshEvent()
    }

    override fun onCanceledGrab() {
        waitingGrabResultListener(false)
        countDownProgressBar?.progress = 0
        val statusText = context.getStringKt(R.string.order_grabed_canceled)
        val countStatus = context.getStringKt(R.string.order_finished_grab)
        val desc = orderGrabStatusDesc?.text?.toString()
        displayGrabOrderStatus(
            false,
            true,
            statusText = statusText,
            desc = desc,
            countStatus = countStatus
        )
        postRefreshEvent()
    }

    /**
     * This sends two refresh signals: a `UnusedEntity` on the default `EventBus` and true on
     * the "event_refresh_grab_list" `HllDataBus` channel. It is posted only from the four terminal
     * results.
     */
    private fun postRefreshEvent() {
        EventBus.getDefault().post(UnusedEntity())
        HllDataBus.with<Boolean>("event_refresh_grab_list").post(true)
    }

    override fun onSlideComplete() {
        // Restores the label's alpha and resets the slider before dispatching, so the control is
        // back at its start when the listener runs.
        pickupText?.alpha = 1f
        slideLayout?.resetSlideButton()
        dispatchOperatorButton()
    }

    override fun onProgressChanged(progress: Float) {
        slideLayout?.let {
            if (it.isEnabled) {
                // Fades the label only while the layout is enabled. Below 0.1 it stays at 1; from
                // 0.1 on it becomes 0.6 minus progress, e.g. 0.3 gives 0.3.
                pickupText?.alpha = if (progress < 0.1f) 1f else 0.6f - progress
            }
        }
    }

    private fun dispatchOperatorButton() {
        // A missing label or null text sends an empty string.
        val btnText = pickupText?.text?.toString() ?: ""
        slideGrabOrderListener.invoke(btnText)
    }

    /**
     * Sets the visibility of the slider and result panel independently and overwrites all three
     * texts; a null text clears that view. Every caller passes opposite flags, so only one of the
     * two areas is shown.
     */
    private fun displayGrabOrderStatus(
        isSlideDisplay: Boolean,
        isResultDisplay: Boolean,
        statusText: String?,
        desc: String?,
        countStatus: String?
    ) {
        slideLayout?.setVisible(isSlideDisplay)
        grabStatusLayout?.setVisible(isResultDisplay)
        grabStatusText?.text = statusText
        orderGrabStatusDesc?.text = desc
        orderCountDownStatus?.text = countStatus
    }

    override fun zIndex(): Int {
        return 100
    }
}
