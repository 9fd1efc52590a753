package com.wellaria.paladin.sdk.ui.node.scroller

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * The vertical scroller of a scroll node: reports scrolling to its listener and scrolls to an
 * offset with an animation.
 */
class VScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {
    private var scrollListener: ScrollListener? = null

    fun setOnScrollListener(listener: ScrollListener) {
        scrollListener = listener
    }

    fun animateScrollTo(x: Int, y: Int) {
        ObjectAnimator.ofInt(this, "scrollY", y).setDuration(250).start()
        scrollX = x
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        scrollListener?.onScrolled(this, left, top, oldLeft, oldTop)
    }
}
