/*
 * Implements every OnGestureListener callback as a no-op returning false, so subclasses override
 * only the gestures they need.
 */
package com.wellaria.driver.common.widget.refresh

import android.view.GestureDetector
import android.view.MotionEvent

open class NoOpGestureListener : GestureDetector.OnGestureListener {

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Returning false here reports the down event as unhandled to the GestureDetector.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }
}
