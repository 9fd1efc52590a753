/*
 * Shows a call-and-navigation panel whose content depends on role. showViewByRole inflates both
 * ViewStubs on its first call, keeps the results, and then shows the driver view only for "driver"
 * and the leader view only for "leader", so any other string hides both. The remaining methods
 * fill in status text, driver info and avatar, and attach click callbacks by looking up ids in the
 * inflated views.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.ImageUtils2
import com.wellaria.zenverex.cdriver.order.R

/**
 * @Desc 电联导航View
 */
class CallNavigationView : FrameLayout {

    /**
     * Both stay null until showViewByRole runs; they are cached because an inflated ViewStub
     * removes itself from the hierarchy, so a second lookup by its id would find nothing.
     */
    private var driverView: View? = null
    private var leaderView: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        inflate(context, R.layout.order_layout_call_and_navigation, this)
    }

    // 按角色显示对应视图
    fun showViewByRole(role: String) {
        if (driverView == null) {
            driverView = findViewById<ViewStub>(R.id.driver_view_stub).inflate()
        }

        if (leaderView == null) {
            leaderView = findViewById<ViewStub>(R.id.leader_view_stub).inflate()
        }

        // 根据角色控制 driverView 和 leaderView 的显示或隐藏
        driverView?.setVisible(role == "driver")
        leaderView?.setVisible(role == "leader")
    }

    /**
     * 司机状态
     */
    fun setDriverStatus(status: String?, statusDesc: String?) {
        // These nullable lookups make the call a no-op when the id is not in the current
        // hierarchy.
        findViewById<TextView?>(R.id.tv_driver_status)?.text = status
        findViewById<TextView?>(R.id.tv_goods_operation_desc)?.text = statusDesc
        // The description is hidden when statusDesc is null or empty.
        findViewById<TextView?>(R.id.tv_goods_operation_desc)
            ?.setVisible(!statusDesc.isNullOrEmpty())
    }

    /**
     * 是否显示导航按钮
     */
    fun showNavigationButton(isShow: Boolean) {
        findViewById<LinearLayout>(R.id.btn_navigation).setVisible(isShow)
    }

    /**
     * 呼叫司机
     */
    fun setOnDriverCallListener(listener : () -> Unit) {
        // Each call replaces the button's earlier click listener, so only the last lambda runs.
        findViewById<LinearLayout>(R.id.btn_call)
            .setOnClickListener { listener() }
    }

    /**
     * 去导航
     */
    fun setOnDriverNavigationListener(listener : () -> Unit) {
        findViewById<LinearLayout>(R.id.btn_navigation)
            .setOnClickListener { listener() }
    }

    /**
     * 设置司机信息
     */
    fun setDriverInfo(name: String?, carNum: String?) {
        // A Kotlin template prints null as the text "null", so a missing name shows as "null"
        // followed by the plate.
        findViewById<TextView?>(R.id.tv_driver_info)?.text = "$name $carNum"
    }

    /**
     * 报单状态
     */
    fun checkDriverStatus(status: String?) {
        findViewById<TextView?>(R.id.tv_check_driver_status)?.text = status
    }

    fun setDriverAvatar(@DrawableRes avatar: Int) {
        findViewById<ImageView?>(R.id.iv_driver_avatar)?.setImageResource(avatar)
    }

    /**
     * ImageUtils2 loads the avatar as a circle, and the default avatar resource is passed for both
     * of its fallback arguments.
     */
    fun setDriverAvatar(avatar: String?) {
        ImageUtils2.getInstance().loadCircle(
            avatar,
            findViewById<ImageView>(R.id.iv_driver_avatar),
            R.mipmap.hll_app_common_default_avatar,
            R.mipmap.hll_app_common_default_avatar
        )
    }

    /**
     * 呼叫司机
     */
    fun setOnCallToTeamMemberListener(listener: () -> Unit) {
        findViewById<LinearLayout>(R.id.btn_call_driver)
            .setOnClickListener { listener() }
    }

}
