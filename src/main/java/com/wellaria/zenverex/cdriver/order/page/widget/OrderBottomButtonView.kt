/*
 * Shows the order page's bottom action area as either a slide-to-confirm control or a tappable
 * status button, and switches between them as the step methods are called. Calls such as
 * onControlOrderUnderWay, toSign, toDelivery and toClock set which panel is visible and its text.
 * They also write into a three-entry flag array, which updateSignButtonState reads to enable or
 * grey out the status button. Location and image callbacks change single flags and run that check
 * again. A finished slide resets the slider and calls slideButtonListener, while taps on the
 * status button go to the listener given to setButtonClickListener.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.extension.getColorKt
import com.wellaria.driver.common.extension.getStringKt
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.zenverex.cdriver.common.customview.SlideButton
import com.wellaria.zenverex.cdriver.common.customview.SlideConstraintLayout
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator

class OrderBottomButtonView : ConstraintLayout,
    SlideButton.ProgressListener,
    SlideButton.SlideCompleteListener {

    private var pickupText: TextView? = null
    private var slideLayout: SlideConstraintLayout? = null
    private var slideButton: SlideButton? = null
    private var statusText: TextView? = null
    private var controlStatusLayout: ConstraintLayout? = null
    private var locationStatusBg: View? = null

    // 0: 未超出签到范围，1: 必须上传图片，2: 是否需要校验全部条件
    private val conditionFlags = BooleanArray(3)

    /**
     * Called once per completed slide, after the slider has been reset; by default it does
     * nothing.
     */
    var slideButtonListener: () -> Unit = {}

    /**
     * This constructor inflates no layout and does not call initView, so every view field stays
     * null and each null-safe call below does nothing.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflate(context, R.layout.order_layout_bottom_button, this)
        initView()
    }

    fun initView() {
        pickupText = findViewById(R.id.tv_pickup)
        slideLayout = findViewById(R.id.slide_layout)
        slideButton = findViewById(R.id.slide_button)
        statusText = findViewById(R.id.tv_control_status)
        controlStatusLayout = findViewById(R.id.control_status_layout)
        locationStatusBg = findViewById(R.id.view_location_status_bg)

        slideLayout?.setProcessListener(this)
        slideLayout?.setSlidingCallback(this)
        // Passes twice the button's margin, or 0 when the slide button was not found.
        slideLayout?.setMoveView(slideButton, (slideButton?.getMargin() ?: 0f) * 2)
    }

    fun onControlOrderWaitingStart() {
        pickupText?.text = context.getStringKt(R.string.order_start_control_order)
        slideLayout?.setVisible(true)
        controlStatusLayout?.setVisible(false)
        locationStatusBg?.setVisible(false)
        // Clearing flag 2 makes updateSignButtonState enable the status button whatever the other
        // two flags hold.
        conditionFlags[2] = false
        updateSignButtonState()
    }

    fun onLoadLocationInfo() {
        updateSignButtonState()
    }

    fun onControlOrderUnderWay(operator: ControlOperator?) {
        // Each operator step first clears flag 1, so a fully checked state needs a later
        // mustImageUploadStatus(true) before it can enable the button.
        conditionFlags[1] = false
        when (operator) {
            ControlOperator.SIGN_IN_SITE -> {
                // 到场签到
                statusText?.text = context.getStringKt(R.string.order_arrival_check_in)
                slideLayout?.setVisible(false)
                controlStatusLayout?.setVisible(true)
                locationStatusBg?.setVisible(true)
                conditionFlags[2] = false
                updateSignButtonState()
            }
            ControlOperator.START_DELIVERY -> {
                // 开始发货
                pickupText?.text = context.getStringKt(R.string.order_start_load_goods)
                slideLayout?.setVisible(true)
                controlStatusLayout?.setVisible(false)
                locationStatusBg?.setVisible(false)
                conditionFlags[2] = false
                updateSignButtonState()
            }
            ControlOperator.TO_FINISH -> {
                //完成订单
                statusText?.text = context.getStringKt(R.string.order_finish_order)
                slideLayout?.setVisible(false)
                controlStatusLayout?.setVisible(true)
                locationStatusBg?.setVisible(true)
                // The finish step skips the flag check and always shows the enabled style, leaving
                // the flags unchanged.
                updateCompleteButton()
            }
            else -> Unit
        }
    }

    fun toSign() {
        statusText?.text = context.getStringKt(R.string.order_check_in)
        slideLayout?.setVisible(false)
        controlStatusLayout?.setVisible(true)
        locationStatusBg?.setVisible(true)
        conditionFlags[2] = true
        updateSignButtonState()
    }

    fun toDelivery() {
        statusText?.text = context.getStringKt(R.string.order_submit)
        slideLayout?.setVisible(false)
        controlStatusLayout?.setVisible(true)
        locationStatusBg?.setVisible(true)
        // Example: after onControlOrderUnderWay has cleared flag 1, the flags are true, false,
        // true here, so the button stays disabled until mustImageUploadStatus(true). A later
        // updateBeyondSignRange(true) disables it again.
        conditionFlags[0] = true
        conditionFlags[2] = true
        updateSignButtonState()
    }

    fun toClock() {
        statusText?.text = context.getStringKt(R.string.order_clock)
        slideLayout?.setVisible(false)
        controlStatusLayout?.setVisible(true)
        locationStatusBg?.setVisible(true)
        conditionFlags[0] = true
        conditionFlags[2] = true
        updateSignButtonState()
    }

    fun mustImageUploadStatus(mustImage: Boolean?) {
        // A null argument counts as false.
        conditionFlags[1] = mustImage == true
        conditionFlags[2] = true
        updateSignButtonState()
    }

    fun updateBeyondSignRange(beyondRange: Boolean) {
        // Flag 0 is true only while the position is inside the range.
        conditionFlags[0] = beyondRange.not()
        updateSignButtonState()
    }

    override fun onSlideComplete() {
        pickupText?.alpha = 1.0f
        // The slider is reset before the listener runs, so the listener sees the control back at
        // its start.
        slideLayout?.resetSlideButton()
        dispatchOperatorButton()
    }

    override fun onProgressChanged(progress: Float) {
        if (slideLayout?.isEnabled != true) return
        // Example: progress 0.05 keeps the alpha at 1.0, progress 0.1 drops it to 0.5, and
        // progress 0.3 gives 0.4.
        pickupText?.alpha = if (progress < 0.1f) 1.0f else (0.6f - progress)
    }

    fun setButtonClickListener(listener: () -> Unit) {
        // This must run after initView has found statusText, otherwise the listener is dropped.
        // While updateSignButtonState has the view disabled, taps are not delivered as clicks.
        statusText?.setOnClickListener {
            listener()
        }
    }

    private fun updateCompleteButton() {
        statusText?.isEnabled = true
        statusText?.setTextColor(context.getColorKt(R.color.hll_common_3377FF))
        statusText?.setBackgroundResource(R.drawable.hll_common_8dp_radius_3377ff_10_percent_bg)
    }

    private fun dispatchOperatorButton() {
        // 调用派发按钮事件的方法
        slideButtonListener()
    }

    private fun updateSignButtonState() {
        // With flag 2 set, all three flags must be true. Because flag 2 is itself true, this
        // reduces to flags 0 and 1.
        val enabled = if (conditionFlags[2]) {
            conditionFlags.all { it }
        } else {
            true
        }
        if (enabled) {
            statusText?.isEnabled = true
            statusText?.setTextColor(context.getColorKt(R.color.white))
            statusText?.setBackgroundResource(R.drawable.hll_common_8dp_radius_3377ff_bg)
        } else {
            statusText?.isEnabled = false
            statusText?.setTextColor(context.getColorKt(R.color.hll_common_8990A3))
            statusText?.setBackgroundResource(R.drawable.hll_common_8dp_radius_f0f3f7_bg)
        }
    }

    companion object
}
