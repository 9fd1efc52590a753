/*
 * Shows a 40dp banner that slides in with either the listen on/off status or a refresh-finished
 * message, then slides back up after 2 seconds. Both show methods set text, color, icon and
 * background, switch to the finish layout, run the enter animation and post a delayed exit.
 * exitToken makes sure only the latest show can trigger that exit. A tap calls clickNewOrderAction
 * only while the new-order text is visible.
 */
package com.wellaria.zenverex.cdriver.grab.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.zenverex.cdriver.grab.R
import com.wellaria.zenverex.cdriver.grab.binding.GrabLayoutGrabOrderNewsBinding

/**
 * 抢单页面新订单提示和刷新数据成功提示布局
 */
class GrabOrderNewsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: GrabLayoutGrabOrderNewsBinding

    var clickNewOrderAction: () -> Unit = {}

    /**
     * Each show increments this and its delayed exit checks it. For example, shows at 0s and 1.5s
     * give tokens 1 and 2, so the 2s callback finds 1 != 2 and does nothing, and the banner exits
     * at 3.5s.
     */
    private var exitToken = 0

    init {
        inflate(context, R.layout.grab_layout_grab_order_news, this)
        binding = GrabLayoutGrabOrderNewsBinding.bind(this)
        // Starts hidden; enterAnimation makes it visible.
        this.visibility = View.GONE

        binding.root.setOnClickListener {
            if (isNewsStatus()) {
                clickNewOrderAction()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is forced to exactly 40dp whatever the parent asks, while the width keeps the
        // parent's spec.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
            DensityUtil.dp2px(40f),
            View.MeasureSpec.EXACTLY)
        )
    }

    fun showListenStatus(isOpen: Boolean) {
        binding.tipsText.text =
            context.getString(if (isOpen) R.string.grab_listen_open else R.string.grab_listen_close)
        binding.tipsText.setTextColor(
            ContextCompat.getColor(
                context,
                if (isOpen) R.color.hll_app_common_green_2DB286 else R.color.hll_common_3377FF
            )
        )
        binding.tipsIconView.setImageResource(if (isOpen) R.mipmap.grab_ic_bill_col_succeed else R.mipmap.grab_ic_bill_col_failure)
        binding.freshFinishLayout.setBackgroundColor(Color.parseColor(if (isOpen) "#F2EAF7F3" else "#F2EBF1FF"))

        // Shows the finish layout and hides the new-order text, so taps in this state do not call
        // clickNewOrderAction.
        showRefresh(false)
        enterAnimation()
        val token = ++exitToken
        MainHandler.postDelay({
            if (token == exitToken) exitAnimation()
        }, 2000)
    }

    fun showRefreshLayout() {
        binding.tipsText.text = context.getString(R.string.grab_finish_refresh)
        binding.tipsText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.hll_app_common_green_2DB286
            )
        )
        binding.tipsIconView.setImageResource(R.mipmap.grab_ic_bill_col_succeed)
        binding.freshFinishLayout.setBackgroundColor(Color.parseColor("#F2EAF7F3"))

        showRefresh(false)
        enterAnimation()
        val token = ++exitToken
        MainHandler.postDelay({
            if (token == exitToken) exitAnimation()
        }, 2000)
    }

    /**
     * 入场动画
     */
    private fun enterAnimation() {
        setVisible(true)
        // The animator's listener persists between animations, so clearing it stops an earlier
        // exit listener from hiding the view when this entry ends.
        animate()?.translationY(0f)?.setDuration(500)?.setListener(null)
    }

    /**
     * 出场动画
     */
    private fun exitAnimation() {
        // Moves up by its own measured height (40dp), placing it fully above its top edge; it only
        // becomes invisible once the slide ends.
        animate()?.translationY(-height.toFloat())?.setDuration(500)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    setVisible(false)
                }
            })
    }

    /**
     * isShow 为 true 时显示新订单提示，否则显示刷新完成布局
     */
    private fun showRefresh(isShow: Boolean) {
        // While detached nothing changes, so the previous sub-layout visibility is kept.
        if (!isAttachedToWindow) {
            return
        }
        binding.newFreshText.setVisible(isShow)
        binding.freshFinishLayout.setVisible(!isShow)
    }

    private fun isNewsStatus(): Boolean {
        // A detached view always reports false, so taps are ignored.
        if (!isAttachedToWindow) {
            return false
        }
        return binding.newFreshText.visibility == View.VISIBLE
    }
}
