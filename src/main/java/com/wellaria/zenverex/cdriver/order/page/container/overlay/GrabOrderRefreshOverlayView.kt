/*
 * Shows a refresh button as an overlay page at z-index 100 and spins its icon while a refresh is
 * requested. contentView inflates the layout, stores it in the inherited contentView field and
 * wires the button; each tap starts the rotation and then calls clickRefreshListener. The spin
 * stops after 1500 ms or when performOutAnimation cancels it.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.wellaria.driver.common.extension.inflate
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.page.container.base.GrabOverlayPage

class GrabOrderRefreshOverlayView : GrabOverlayPage() {
    /**
     * Called once per tap with a fixed label string, after the spin has started; the default does
     * nothing.
     */
    var clickRefreshListener: (String) -> Unit = {}
    private var refreshButton: ImageView? = null
    private var rotateAnimation: Animation? = null
    /**
     * Bumped on every tap, so only the newest tap's delayed stop takes effect.
     */
    private var spinToken = 0
    override fun zIndex(): Int {
        return 100
    }

    override fun contentView(context: Context, parent: ViewGroup): View {
        // Stored before initView so that refreshAnimation can read contentView.context when the
        // button is tapped.
        contentView = context.inflate(R.layout.order_layout_overlay_grab_fresh, parent)
        initView(contentView)
        return contentView
    }

    private fun initView(root: View) {
        refreshButton = root.findViewById(R.id.fresh_button)
        refreshButton?.setOnClickListener {
            refreshAnimation()
            clickRefreshListener("刷新")
        }
    }

    override fun performOutAnimation() {
        rotateAnimation?.cancel()
    }

    private fun refreshAnimation() {
        // Loaded on the first tap only and reused after that; cancel on the same object stops
        // whichever tap started it.
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(contentView.context, R.anim.rotate_anim).apply {
                interpolator = LinearInterpolator()
            }
        }
        refreshButton?.startAnimation(rotateAnimation)
        // Example: a tap at 0 ms takes token 1 and a tap at 1000 ms takes token 2. At 1500 ms the
        // first callback sees that spinToken is 2 and does nothing, so the icon stops at 2500 ms.
        val token = ++spinToken
        // Stop the spinning icon after a fixed delay, unless a later tap restarted it
        MainHandler.postDelay({
            if (token == spinToken) rotateAnimation?.cancel()
        }, 1500)
    }
}
