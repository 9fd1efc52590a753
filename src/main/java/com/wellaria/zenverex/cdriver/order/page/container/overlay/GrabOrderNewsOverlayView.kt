/*
 * Shows a news banner overlay that starts hidden, slides in when finishToFreshOrders runs and
 * slides out again after two seconds, hiding the whole container once the slide-out ends. A click
 * on the banner reaches clickNewOrderListener only while the banner reports news status.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.wellaria.driver.common.extension.inflate
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.page.container.base.GrabOverlayPage
import com.wellaria.zenverex.cdriver.order.page.widget.GrabOrderNewsView

internal class GrabOrderNewsOverlayView : GrabOverlayPage() {

    private var newsView: GrabOrderNewsView? = null
    /**
     * For example, calls at 0 s and 1 s take tokens 1 and 2. The exit queued for 2 s sees 2 ≠ 1
     * and skips, so only the one at 3 s slides out.
     */
    private var exitToken = 0
    var clickNewOrderListener = { }

    override fun contentView(context: Context, parent: ViewGroup): View {
        contentView = context.inflate(R.layout.order_layout_overlay_grab_news, parent)
        initView(contentView)
        return contentView
    }

    override fun zIndex(): Int {
        return 100
    }

    private fun initView(view: View) {
        val newsViewStub = view.findViewById<ViewStub>(R.id.grab_order_news_view_stub)
        newsView = newsView ?: newsViewStub.inflate() as GrabOrderNewsView
        newsView?.setOnClickListener {
            if (newsView?.isNewsStatus() == true) {
                clickNewOrderListener()
            }
        }
        contentView.setVisible(false)
    }

    /**
     * 展示入场动画，2 秒后执行退出动画
     */
    override fun finishToFreshOrders() {
        newsView?.showRefresh(false)
        performEnterAnimation()
        // Each call posts its own exit, but only the exit of the latest call runs.
        val token = ++exitToken
        MainHandler.postDelay({
            if (token == exitToken) {
                performOutAnimation()
            }
        }, 2000)
    }

    override fun performEnterAnimation() {
        contentView.setVisible(true)
        // The enter and exit animations share the banner's animator. Clearing the listener stops
        // the hide-on-end listener left by performOutAnimation from hiding the container when this
        // enter animation ends.
        newsView?.animate()?.translationY(0F)?.setDuration(500)?.setListener(null)
    }

    override fun performOutAnimation() {
        // Slides up by the banner's own height; a null banner gives an offset of 0.
        newsView?.animate()?.translationY(-(newsView?.height ?: 0).toFloat())
            ?.setDuration(500)?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    contentView.setVisible(false)
                }
            })
    }
}
