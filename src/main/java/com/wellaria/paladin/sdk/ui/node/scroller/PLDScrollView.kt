/*
 * Hosts one scroll child chosen by a direction flag and forwards listener, scroll bar and offset
 * calls to it. The constructor builds either an HScrollView or a VScrollView and adds it as the
 * only child. Each later method checks the flag to pick which field to use.
 */
package com.wellaria.paladin.sdk.ui.node.scroller

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.wellaria.paladin.sdk.ui.model.ScrollViewModel

class PLDScrollView : FrameLayout {
    /**
     * Every routing method reads this flag to pick a child field; the constructor and
     * setHorizontal set it.
     */
    private var horizontal = false
    private var horizontalScrollView: HScrollView? = null
    private var verticalScrollView: VScrollView? = null

    constructor(context: Context, horizontal: Boolean) : this(context, null, horizontal)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        horizontal: Boolean
    ) : super(context, attrs) {
        this.horizontal = horizontal
        if (horizontal) {
            horizontalScrollView = HScrollView(context).also {
                addView(it)
            }
        } else {
            verticalScrollView = VScrollView(context).also {
                addView(it)
            }
        }
    }

    /**
     * Only the flag changes; the child built in the constructor stays, and later calls are routed
     * by the new flag.
     */
    fun setHorizontal(isHorizontal: Boolean) {
        this.horizontal = isHorizontal
    }

    fun setOnScrollListener(onScrollListener: ScrollListener) {
        if (horizontal) {
            horizontalScrollView?.setOnScrollListener(onScrollListener)
        } else {
            verticalScrollView?.setOnScrollListener(onScrollListener)
        }
    }

    fun setScrollBarEnabled(enabled: Boolean) {
        if (horizontal) {
            horizontalScrollView?.isHorizontalScrollBarEnabled = enabled
        } else {
            verticalScrollView?.isVerticalScrollBarEnabled = enabled
        }
    }

    /**
     * The scroll is posted to the child, so it runs later on the UI thread rather than inside this
     * call. With offsets x 120 and y 0 and animation on, a horizontal view gets
     * smoothScrollTo(120, 0).
     */
    fun scrollTo(model: ScrollViewModel) {
        val animated = model.isAnimateToOffset
        val x: Int = model.contentOffsetX
        val y: Int = model.contentOffsetY
        if (horizontal) {
            horizontalScrollView?.let {
                it.post {
                    if (animated) {
                        horizontalScrollView?.smoothScrollTo(x, y)
                    } else {
                        horizontalScrollView?.scrollTo(x, y)
                    }
                }
            }
        } else {
            verticalScrollView?.let {
                it.post {
                    if (animated) {
                        verticalScrollView?.animateScrollTo(x, y)
                    } else {
                        verticalScrollView?.scrollTo(x, y)
                    }
                }
            }
        }
    }
}
