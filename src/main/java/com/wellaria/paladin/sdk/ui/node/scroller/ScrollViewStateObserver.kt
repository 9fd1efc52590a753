/*
 * Turns a scrolling view's touch events and scroll offsets into state codes for one listener:
 * dragging start, touch scroll, fling and idle. The host passes ACTION_DOWN through
 * onInterceptTouchEvent, UP or CANCEL through onTouchEvent, and each new offset through
 * onScrollChanged. Idle comes from a main-looper poll every 40 ms that compares the shared
 * scrollOffset between checks. setScrollState drops a state equal to the current one.
 */
package com.wellaria.paladin.sdk.ui.node.scroller

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent

internal class ScrollViewStateObserver {

    companion object {
        private const val MSG_CHECK_STATE_STOP = 1
        /**
         * Poll period in ms; with lastOffset at the sentinel, a still view is reported idle on the
         * second check, about 80 ms after UP.
         */
        private const val INTERVAL_CHECK = 40L
        private const val INVALID_OFFSET = Int.MIN_VALUE
    }

    private var scrollOffset = 0
    /**
     * Cleared only on ACTION_DOWN, so DRAGGING_START is sent at most once per touch sequence.
     */
    private var scrollStarted = false
    private var touching = false
    /**
     * Starts at 0, which matches no state constant, so the first state set always reaches the
     * listener.
     */
    private var scrollState = 0
    private var listener: OnScrollStateListener? = null

    // Reports idle once the offset is unchanged between two checks and the user is not touching.
    private val handler: Handler = Handler(Looper.getMainLooper(),
            object : Handler.Callback {

                private var lastOffset = INVALID_OFFSET

                override fun handleMessage(message: Message): Boolean {
                    if (message.what == MSG_CHECK_STATE_STOP) {
                        val curOffset = scrollOffset
                        if (!touching && lastOffset == curOffset) {
                            // Reset so the next settle again needs two checks.
                            lastOffset = INVALID_OFFSET
                            setScrollState(
                                    OnScrollStateListener.SCROLL_STATE_IDLE)
                        } else {
                            lastOffset = curOffset
                            // Keeps polling until the offset settles; polling starts on UP or
                            // CANCEL, and on each offset change with no finger down.
                            restartCheckStopTiming()
                        }
                        return true
                    }
                    return false
                }
            })

    private fun restartCheckStopTiming() {
        // Dropping the pending check first keeps one message queued, so each call pushes the next
        // check 40 ms past the latest call.
        handler.removeMessages(MSG_CHECK_STATE_STOP)
        handler.sendEmptyMessageDelayed(
                MSG_CHECK_STATE_STOP,
                INTERVAL_CHECK
        )
    }

    private fun setScrollState(state: Int) {
        if (this.scrollState == state) return
        this.scrollState = state
        this.listener?.onScrollStateChanged(state)
    }

    fun setOnScrollStateListener(listener: OnScrollStateListener) {
        this.listener = listener
    }

    /**
     * Only ACTION_DOWN is acted on here, and only UP or CANCEL in onTouchEvent, so each event must
     * go through the matching entry point.
     */
    fun onInterceptTouchEvent(ev: MotionEvent) {
        handleDownEvent(ev)
    }

    fun onTouchEvent(ev: MotionEvent) {
        handleUpEvent(ev)
    }

    private fun handleDownEvent(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            this.scrollStarted = false
            this.touching = true
        }
    }

    private fun handleUpEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                this.touching = false
                restartCheckStopTiming()
            }
        }
    }

    fun onScrollChanged(offset: Int) {
        this.scrollOffset = offset

        // On the first change after DOWN the listener gets two calls: DRAGGING_START, then
        // TOUCH_SCROLL or FLING.
        if (!this.scrollStarted) {
            this.scrollStarted = true
            setScrollState(OnScrollStateListener.SCROLL_STATE_DRAGGING_START)
        }

        if (touching) {
            setScrollState(OnScrollStateListener.SCROLL_STATE_TOUCH_SCROLL)
        } else {
            setScrollState(OnScrollStateListener.SCROLL_STATE_FLING)
            // A scroll the page asks for has no UP to start polling, so its stop is watched here.
            restartCheckStopTiming()
        }
    }

    internal interface OnScrollStateListener {
        companion object {
            const val SCROLL_STATE_IDLE = 4
            const val SCROLL_STATE_TOUCH_SCROLL = 2
            const val SCROLL_STATE_FLING = 3

            // scrolling has just started; the user may or may not be touching.
            const val SCROLL_STATE_DRAGGING_START = 1
        }

        // 滚动状态变化时回调
        fun onScrollStateChanged(scrollState: Int)
    }
}
