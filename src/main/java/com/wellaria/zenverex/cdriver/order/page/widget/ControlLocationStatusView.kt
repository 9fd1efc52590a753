/*
 * A ConstraintLayout compound view that shows the device's current address and whether it lies
 * inside a sign-in range, switching between those two areas as a control order moves through its
 * steps. Callers pick a mode with onControlOrderUnderWay, toSign, toDelivery or toClock; these
 * toggle the containers and a Space, and size the range icon and tip through showSignRangeView.
 * Each refresh is a start/finish pair. refreshLocationAnimation spins a loading icon until
 * onLoadLocationInfo cancels it and writes the address. refreshRangeAnimation spins until
 * updateBeyondSignRange cancels it and sets the in/out-of-range icon and text. Clicks on the two
 * refresh texts are passed back to the caller through the listener setters.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.extension.dp2px
import com.wellaria.driver.common.extension.getColorKt
import com.wellaria.driver.common.extension.getStringKt
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.location.HLLLocation

class ControlLocationStatusView : ConstraintLayout {

    private var addressContainer: ViewGroup? = null
    private var signRangeContainer: ViewGroup? = null
    private var locationStatusLayout: ConstraintLayout? = null
    private var locationIcon: ImageView? = null
    private var signRangeIcon: ImageView? = null
    private var signRangeTip: TextView? = null
    private var refreshLocationText: TextView? = null
    private var addressText: TextView? = null
    private var refreshRangeLocationText: TextView? = null

    /**
     * Both animations are loaded on first use and reused; each is cancelled by its matching update
     * method.
     */
    private var rangeRefreshAnimation: Animation? = null
    private var locationRefreshAnimation: Animation? = null

    /**
     * This constructor neither inflates the layout nor calls initView, so every view field stays
     * null and each later call does nothing through the safe calls.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.order_layout_control_location_status, this)
        initView()
    }

    /**
     * Must run after inflate; an id absent from the inflated layout leaves its field null.
     */
    fun initView() {
        addressContainer = findViewById<ConstraintLayout>(R.id.address_container)
        signRangeContainer = findViewById<ConstraintLayout>(R.id.sign_range_container)
        locationStatusLayout = findViewById(R.id.layout_location_status)
        signRangeIcon = findViewById(R.id.iv_sign_range)
        locationIcon = findViewById(R.id.iv_location)
        signRangeTip = findViewById(R.id.tv_sign_range_tip)
        addressText = findViewById(R.id.tv_address)
        refreshLocationText = findViewById(R.id.tv_refresh_location)
        refreshRangeLocationText = findViewById(R.id.tv_refresh_range_location)
    }

    /**
     * Replaces any earlier click listener; nothing is registered if the text view was never bound.
     */
    fun setRefreshLocationListener(listener: () -> Unit) {
        refreshLocationText?.setOnClickListener { listener.invoke() }
    }

    fun setRefreshRangeLocationListener(listener: () -> Unit) {
        refreshRangeLocationText?.setOnClickListener { listener.invoke() }
    }

    /**
     * 等待起步时隐藏定位状态区域
     */
    fun onControlOrderWaitingStart() {
        locationStatusLayout?.setVisible(false)
    }

    /**
     * 根据配送操作切换地址区域和签到范围区域的显示
     */
    fun onControlOrderUnderWay(status: ControlOperator?, beyondRange: Boolean) {
        // Statuses not listed, including null, leave the view as it is.
        when (status) {
            ControlOperator.SIGN_IN_SITE -> {
                addressContainer?.setVisible(false)
                signRangeContainer?.setVisible(true)
                locationStatusLayout?.setVisible(true)
                refreshRangeLocationText?.setVisible(true)
                // needHighLight stays at its default false, so the tip takes the 454C66 colour
                // whichever way beyondRange goes; 100 selects the largest text and icon size.
                showSignRangeView(100, beyondRange)
            }
            ControlOperator.START_DELIVERY -> {
                locationStatusLayout?.setVisible(false)
            }
            ControlOperator.TO_FINISH -> {
                // The finish tip set here is later overwritten only by updateBeyondSignRange or
                // refreshRangeAnimation.
                signRangeTip?.text = context.getStringKt(R.string.order_finish_order_tip)
                addressContainer?.setVisible(false)
                signRangeContainer?.setVisible(true)
                locationStatusLayout?.setVisible(true)
                refreshRangeLocationText?.setVisible(false)
                showSignRangeView(1, beyondRange)
                updateCompleteButton()
            }
            else -> {}
        }
    }

    /**
     * 1. 加载定位信息
     */
    fun onLoadLocationInfo(locationInfo: HLLLocation?) {
        // Stops the spin started by refreshLocationAnimation; if no refresh ever ran, the field is
        // null and the call is skipped.
        locationRefreshAnimation?.cancel()
        // 设置文案颜色和内容
        if (locationInfo == null) {
            locationIcon?.setImageResource(R.mipmap.order_ic_map_location_fault)
            addressText?.setTextColor(context.getColorKt(R.color.hll_common_8990A3))
            addressText?.text = context.getStringKt(R.string.order_get_location_failed)
        } else {
            locationIcon?.setImageResource(R.mipmap.order_ic_pin_blue_location)
            addressText?.setTextColor(context.getColorKt(R.color.hll_common_0F1229))
            // The four parts are joined with no separator, so district "A" and building "B" start
            // the text as "AB".
            addressText?.text =
                "${locationInfo.district}${locationInfo.buildingName}${locationInfo.street}${locationInfo.streetNum}"
        }
    }

    /**
     * Shows both areas and the Space at medium size; the Space is looked up on every call, not
     * cached.
     */
    fun toSign() {
        findViewById<Space>(R.id.space)?.setVisible(true)
        addressContainer?.setVisible(true)
        signRangeContainer?.setVisible(true)
        locationStatusLayout?.setVisible(true)
        refreshRangeLocationText?.setVisible(false)
        showSignRangeView(10, true)
    }

    /**
     * Does the same work as toClock: address area only, with the Space hidden.
     */
    fun toDelivery() {
        addressContainer?.setVisible(true)
        signRangeContainer?.setVisible(false)
        locationStatusLayout?.setVisible(true)
        findViewById<Space>(R.id.space)?.setVisible(false)
    }

    fun toClock() {
        addressContainer?.setVisible(true)
        signRangeContainer?.setVisible(false)
        locationStatusLayout?.setVisible(true)
        findViewById<Space>(R.id.space)?.setVisible(false)
    }

    // 地址刷新动画
    fun refreshLocationAnimation() {
        if (locationRefreshAnimation == null) {
            locationRefreshAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
            locationRefreshAnimation?.interpolator = LinearInterpolator()
        }
        // The grey text and loading icon stay until onLoadLocationInfo replaces them.
        addressText?.setTextColor(context.getColorKt(R.color.hll_common_8990A3))
        addressText?.text = context.getStringKt(R.string.order_refresh_location)
        locationIcon?.setImageResource(R.mipmap.hll_common_ic_loading_circle_orange)
        locationIcon?.startAnimation(locationRefreshAnimation)
    }

    // 更新是否超出签到范围
    fun updateBeyondSignRange(beyondRange: Boolean) {
        // The tip colour is not reset here, so after refreshRangeAnimation it stays grey.
        rangeRefreshAnimation?.cancel()
        signRangeIcon?.setImageResource(
            if (beyondRange) {
                R.mipmap.order_ic_24_col_hint
            } else {
                R.mipmap.order_ic_within_sign_range
            }
        )
        signRangeTip?.text = context.getStringKt(
            if (beyondRange) {
                R.string.order_check_outside_range
            } else {
                R.string.order_check_inside_range
            }
        )
    }

    // 签到范围刷新动画
    fun refreshRangeAnimation() {
        // Loaded once; later calls restart the same Animation instance.
        if (rangeRefreshAnimation == null) {
            rangeRefreshAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
            rangeRefreshAnimation?.interpolator = LinearInterpolator()
        }
        signRangeTip?.setTextColor(context.getColorKt(R.color.hll_common_8990A3))
        signRangeTip?.text = context.getStringKt(R.string.order_refresh_location)
        signRangeIcon?.setImageResource(R.mipmap.hll_common_ic_loading_circle_orange)
        signRangeIcon?.startAnimation(rangeRefreshAnimation)
    }

    // size 为 1、10、100 时分别使用小、中、大三种文字和图标尺寸
    private fun showSignRangeView(size: Int, beyondRange: Boolean, needHighLight: Boolean = false) {
        // The orange or green highlight applies only when needHighLight is true; every call in
        // this class leaves it false.
        if (beyondRange) {
            signRangeTip?.setTextColor(
                context.getColorKt(
                    if (needHighLight) R.color.hll_common_FF9F1A else R.color.hll_common_454C66
                )
            )
        } else {
            signRangeTip?.setTextColor(
                context.getColorKt(
                    if (needHighLight) R.color.hll_app_common_green_2DB286 else R.color.hll_common_454C66
                )
            )
        }
        // Without the icon or its layout params, this returns early, after the colour is already
        // set but before any resize.
        val layoutParams = signRangeIcon?.layoutParams ?: return
        // Only 1, 10 and 100 are handled; for example, 10 gives 14sp text and an 18dp square icon.
        // Other values change nothing. Assigning layoutParams back makes the icon lay out again.
        when (size) {
            1 -> {
                signRangeTip?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                layoutParams.height = dp2px(14f)
                layoutParams.width = dp2px(14f)
                signRangeIcon?.layoutParams = layoutParams
            }
            10 -> {
                signRangeTip?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                layoutParams.height = dp2px(18f)
                layoutParams.width = dp2px(18f)
                signRangeIcon?.layoutParams = layoutParams
            }
            100 -> {
                signRangeTip?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                layoutParams.height = dp2px(20f)
                layoutParams.width = dp2px(20f)
                signRangeIcon?.layoutParams = layoutParams
            }
        }
    }


    private fun updateCompleteButton() {
        // Called only for TO_FINISH; a later updateBeyondSignRange or refreshRangeAnimation
        // replaces this icon.
        signRangeIcon?.setImageResource(R.mipmap.order_ic_line_info)
    }
}
