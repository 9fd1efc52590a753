/*
 * Turns a vertical drag into a pull-to-refresh gesture. Child 0 is the header, which
 * setRefreshOverView inserts, and child 1 is the content. dispatchTouchEvent feeds a
 * GestureDetector whose onScroll shifts both children through moveDown, and moveDown drives the
 * states INIT, VISIBLE, OVER, OVER_RELEASE and REFRESH while notifying the header. On release,
 * recover has AutoScroller animate the header back, either to the refresh height, which triggers
 * refresh and the listener's onRefresh, or fully closed. The listener must then call
 * refreshFinished to close the header and return to INIT.
 */
package com.wellaria.driver.common.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.Scroller
import kotlin.math.abs

class HllRefreshLayout : FrameLayout, RefreshContract {

    private var gestureListener: NoOpGestureListener = object : NoOpGestureListener() {
        // Returns true only when this step was spent on the pull. Mostly-horizontal drags, a
        // listener that vetoes refreshing, missing content and content that is already scrolled
        // all fall through to the children.
        override fun onScroll(downEvent: MotionEvent?, moveEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return if (abs(distanceX) > abs(distanceY)) {
                false
            } else if (refreshListener != null && !refreshListener!!.canRefresh()) {
                false
            } else if (disableRefreshScroll && refreshState == HllRefreshState.STATE_REFRESH) {
                // The gesture counts as handled, so while the header shows, the children receive a
                // cancel instead of scrolling.
                true
            } else {
                val header = getChildAt(0)
                val content = HllScrollUtil.findScrollableChild(this@HllRefreshLayout)
                if (content == null) {
                    return false
                } else if (HllScrollUtil.childScrolled(content)) {
                    return false
                } else if (refreshState == HllRefreshState.STATE_REFRESH && header.bottom > (if (overView == null) 0 else overView!!.pullRefreshHeight)) {
                    return false
                } else if ((header.bottom > 0 || distanceY <= 0) && refreshState != HllRefreshState.STATE_OVER_RELEASE) {
                    // The offset of the previous scroll step is damped more once the header is fully pulled out
                    val speed = if (content.top < (if (overView == null) 0 else overView!!.pullRefreshHeight)) pullOffset / (if (overView == null) 1.5f else overView!!.minDamp) else pullOffset / (if (overView == null) 2.5f else overView!!.maxDamp)
                    val moved = moveDown(speed.toInt(), true)
                    // The move applies the previous step's offset, so the first step of a drag
                    // moves nothing. For example, a stored 30 px moves 20 px below the refresh
                    // height (damp 1.5) and 12 px above it (damp 2.5).
                    pullOffset = (-distanceY).toInt()

                    return moved
                } else {
                    return false
                }
            }
        }
    }
    /**
     * Raw downward finger distance of the last onScroll step. It is reset to 0 on up or cancel.
     */
    private var pullOffset = 0
    private var disableRefreshScroll = false

    private var refreshState: HllRefreshState? = null
    private var overView: HllOverView? = null

    private var autoScroller: AutoScroller? = null

    private var refreshListener: RefreshContract.Callback? = null
    private var gestureDetector: GestureDetector? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        gestureDetector = GestureDetector(context, gestureListener)
        autoScroller = AutoScroller()
    }

    fun setDisableRefreshScroll(value: Boolean) {
        this.disableRefreshScroll = value
    }

    /**
     * The header is recovered from wherever it sits. Setting INIT last overrides the OVER_RELEASE
     * that recover may set, so finishing cannot trigger another refresh.
     */
    override fun refreshFinished() {
        val header = getChildAt(0)
        if (overView != null) {
            overView!!.onFinish()
        }
        if (overView != null) {
            overView!!.state = HllRefreshState.STATE_INIT
        }
        if (header.bottom > 0) {
            recover(header.bottom)
        }

        refreshState = HllRefreshState.STATE_INIT

    }

    override fun setRefreshListener(listener: RefreshContract.Callback?) {
        this.refreshListener = listener
    }

    /**
     * Index 0 makes the new view the header that every getChildAt(0) call uses.
     */
    override fun setRefreshOverView(view: HllOverView?) {
        if (overView != null) {
            this.removeView(overView)
        }
        overView = view
        val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        addView(overView, 0, lp)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // While an animation runs, touches are dropped so the drag cannot fight the scroller.
        if (autoScroller != null && !autoScroller!!.isFinished) {
            return false
        }
        val header = getChildAt(0)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_POINTER_INDEX_MASK) {
            // Releasing an open header that is not refreshing starts the snap-back, and the
            // children never see this event.
            if (header.bottom > 0 && refreshState != HllRefreshState.STATE_REFRESH) {
                recover(header.bottom)
                return false
            }
            pullOffset = 0
        }

        var handled = false

        if (gestureDetector != null) {
            handled = gestureDetector!!.onTouchEvent(event)
        }

        // When the pull consumed the move, or a pull state is active with the header showing, the
        // children get a cancel so they drop pressed or scrolling state.
        if ((handled || (refreshState != HllRefreshState.STATE_INIT && refreshState != HllRefreshState.STATE_REFRESH)) && header.bottom != 0) {
            event.action = MotionEvent.ACTION_CANCEL
            return super.dispatchTouchEvent(event)
        } else {
            if (!handled) handled = super.dispatchTouchEvent(event)
            return handled
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val header = getChildAt(0)
        val content = getChildAt(1)
        if (header != null && content != null) {
            // Positions derive from content.top, so offsets applied by offsetTopAndBottom survive
            // a relayout.
            val hbottom = content.top
            // While refreshing, the content is pinned exactly at the refresh height.
            if (refreshState == HllRefreshState.STATE_REFRESH) {
                header.layout(0, (if (overView == null) 0 else overView!!.pullRefreshHeight) - header.measuredHeight, right, if (overView == null) 0 else overView!!.pullRefreshHeight)
                content.layout(0, if (overView == null) 0 else overView!!.pullRefreshHeight, right, (if (overView == null) 0 else overView!!.pullRefreshHeight) + content.measuredHeight)

            } else {
                header.layout(0, hbottom - header.measuredHeight, right, hbottom)
                content.layout(0, hbottom, right, hbottom + content.measuredHeight)
            }

            // Any further children are laid out over the whole area with the passed bounds.
            var i = 2
            val N = childCount
            while (i < N) {
                val child = getChildAt(i)
                child.layout(0, top, right, bottom)
                i++
            }
        }
    }

    /**
     * With a listener and a header past the refresh height, only the excess is animated. For
     * example, bottom 200 with height 150 scrolls 50 px, and OVER_RELEASE makes moveDown start
     * refresh on arrival. Otherwise the header closes fully.
     */
    private fun recover(bottom: Int) {
        if (refreshListener != null && bottom > (if (overView == null) 0 else overView!!.pullRefreshHeight)) {
            if (autoScroller != null) {
                autoScroller!!.recover(bottom - if (overView != null) overView!!.pullRefreshHeight else 0)
            }
            refreshState = HllRefreshState.STATE_OVER_RELEASE

        } else {
            if (autoScroller != null) {
                autoScroller!!.recover(bottom)
            }
        }

    }

    /**
     * Positive yOffset moves header and content down together. It returns false only when a
     * refreshing layout would be pulled past the refresh height.
     */
    private fun moveDown(yOffset: Int, isTracking: Boolean): Boolean {
        var yOffset = yOffset
        val header = getChildAt(0)
        val content = getChildAt(1)
        val offsetTop = content.top + yOffset
        // Clamps at closed. For example, with content.top 10 and yOffset -30, the shift becomes
        // -10, not -30.
        if (offsetTop <= 0) {
            yOffset = -content.top
            header.offsetTopAndBottom(yOffset)
            content.offsetTopAndBottom(yOffset)
            if (refreshState != HllRefreshState.STATE_REFRESH) refreshState = HllRefreshState.STATE_INIT
        } else if (refreshState == HllRefreshState.STATE_REFRESH && offsetTop > (if (overView == null) 0 else overView!!.pullRefreshHeight)) {
            return false
        } else if (offsetTop <= (if (overView == null) 0 else overView!!.pullRefreshHeight)) {
            // isTracking is true only for finger drags, so animated moves never fire onVisible or
            // onOver.
            if (overView?.state != HllRefreshState.STATE_VISIBLE && isTracking) {
                if (overView != null) overView!!.onVisible()
                if (overView != null) {
                    overView!!.state = HllRefreshState.STATE_VISIBLE
                }
                refreshState = HllRefreshState.STATE_VISIBLE
            }
            header.offsetTopAndBottom(yOffset)
            content.offsetTopAndBottom(yOffset)
            // This is an exact comparison. It works because AutoScroller was asked for bottom
            // minus the refresh height, so its last frame lands on the height.
            if (offsetTop == (if (overView == null) 0 else overView!!.pullRefreshHeight) && refreshState == HllRefreshState.STATE_OVER_RELEASE) {
                refresh()
            }
        } else {
            if (overView?.state != HllRefreshState.STATE_OVER && isTracking) {
                if (overView != null) overView!!.onOver()
                if (overView != null) {
                    overView!!.state = HllRefreshState.STATE_OVER
                }
            }
            header.offsetTopAndBottom(yOffset)
            content.offsetTopAndBottom(yOffset)
        }

        if (overView != null) {
            overView!!.onOffsetChanged(header.bottom, if (overView == null) 0 else overView!!.pullRefreshHeight)
        }

        return true
    }

    private fun refresh() {
        if (refreshListener != null) {
            refreshState = HllRefreshState.STATE_REFRESH
            if (overView != null) overView!!.onRefresh()
            if (overView != null) {
                overView!!.state = HllRefreshState.STATE_REFRESH
            }
            if (refreshListener != null) {
                refreshListener!!.onRefresh()
            }
        }

    }

    /**
     * Animates a recover over 300 ms with a linear Scroller, stepping moveDown once per posted
     * frame until the Scroller finishes.
     */
    private inner class AutoScroller : Runnable {

        private val scroller: Scroller
        private var scrollPosition: Int = 0
        private var finished: Boolean = false

        val isFinished: Boolean
            get() = finished

        init {
            scroller = Scroller(context, LinearInterpolator())
            finished = true
        }

        override fun run() {
            if (scroller.computeScrollOffset()) {
                // currY grows from 0 toward the distance, so each delta is negative and moves up.
                // For example, currY going from 0 to 20 moves by -20.
                moveDown(scrollPosition - scroller.currY, false)
                scrollPosition = scroller.currY
                post(this)
            } else {
                removeCallbacks(this)
                finished = true
            }
        }

        /**
         * Distances of zero or less are ignored. Any pending frame is removed before a restart, so
         * only one animation runs.
         */
        fun recover(distance: Int) {
            if (distance <= 0) return
            removeCallbacks(this)
            scrollPosition = 0
            finished = false
            scroller.startScroll(0, 0, 0, distance, 300)
            post(this)
        }
    }
}
