package com.wellaria.paladin.sdk.ui.node.scroller

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import com.wellaria.paladin.sdk.utils.KeyboardUtils
import kotlin.math.abs

/**
 * 横向滚动视图
 */
class HScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private var scrollListener: ScrollListener? = null
    private var scrollToTopListener: ScrollIdleListener? = null
    private var scrollToBottomListener: ScrollCheckListener? = null

    private var scrollStateTracker: ScrollViewStateObserver? = null

    // 记录本次 touch 周期是否已处理过边界回弹
    private var overScrollHandled = false

    /**
     * The tracker reports numbered states. 1 reaches the listener as start, and 4, once scrolling
     * has stopped after a drag or a fling, as end and then idle. Any other state is dropped.
     */
    init {
        overScrollMode = OVER_SCROLL_NEVER
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        scrollStateTracker = ScrollViewStateObserver()
        scrollStateTracker?.setOnScrollStateListener(object : ScrollViewStateObserver.OnScrollStateListener {
            override fun onScrollStateChanged(state: Int) {
                when (state) {
                    1 -> {
                        scrollListener?.onScrollStart()
                    }
                    4 -> {
                        scrollListener?.onScrollEnd()
                        scrollListener?.onScrollIdle()
                    }
                }
            }
        })
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        // The tracker gets the horizontal offset, and the keyboard check below uses the horizontal
        // delta. Both deltas go to onScrolled.
        scrollStateTracker?.onScrollChanged(left)
        scrollListener?.onScrolled(this, left, top, left - oldLeft, top - oldTop)
        // to check if need hide keyboard
        hideKeyboardIfNeed(abs(left - oldLeft))
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // This fires at most once per clamped stretch. A positive scrollX goes to the bottom
        // listener. A scrollX of zero or less goes to the top listener.
        if (clampedX) {
            if (!overScrollHandled) {
                overScrollHandled = true
                if (scrollX > 0) {
                    scrollToBottomListener?.onCheck()
                } else {
                    scrollToTopListener?.onIdle()
                }
            }
        } else {
            // 未触及边界时重置标志
            overScrollHandled = false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // ACTION_DOWN clears the flag, so a new gesture can report the edge again even if the last
        // one ended clamped.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 新的触摸周期开始，重置回弹标志
            overScrollHandled = false
        }
        // The tracker sees each event both here and in onTouchEvent.
        scrollStateTracker?.onInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Only a plain Activity context hides the keyboard. A context that merely wraps an
            // Activity skips this.
            if (context is Activity) {
                val activity = context as Activity
                if (KeyboardUtils.isSoftInputVisible(activity)) {
                    KeyboardUtils.hideSoftInput(activity)
                }
            }
        }
        scrollStateTracker?.onTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    /**
     * Each setter replaces the previous listener. Only one of each kind is kept.
     */
    fun setOnScrollListener(listener: ScrollListener) {
        this.scrollListener = listener
    }

    fun setOnScrollToTopListener(listener: ScrollIdleListener) {
        this.scrollToTopListener = listener
    }

    fun setOnScrollToBottomListener(listener: ScrollCheckListener) {
        this.scrollToBottomListener = listener
    }

    /**
     * The threshold is per callback. A delta of 25 hides the keyboard and 15 does not. It needs a
     * focused view attached to a window.
     */
    private fun hideKeyboardIfNeed(vScroll: Int) {
        // 横向滚动距离超过阈值且有焦点视图时收起键盘
        if (vScroll > 20 && context is Activity) {
            val activity = context as Activity
            if (activity.currentFocus?.windowToken != null) {
                activity.currentFocus?.let { KeyboardUtils.hideSoftInput(it) }
            }
        }
    }
}
