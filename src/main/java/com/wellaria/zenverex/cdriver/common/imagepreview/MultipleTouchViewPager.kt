/*
 * A ViewPager that remembers the last disallow-intercept request it received and lifts that
 * request while a multi-finger event is dispatched. requestDisallowInterceptTouchEvent records the
 * flag before passing it on, and dispatchTouchEvent reads it. When more than one pointer is down
 * and interception is disallowed, the request is cleared for that one dispatch and restored
 * afterwards. Single-finger events, and multi-finger events with no request in force, pass through
 * unchanged.
 */
package com.wellaria.zenverex.cdriver.common.imagepreview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.wp.apm.evilMethod.trace.MethodTracer

class MultipleTouchViewPager : ViewPager {

    /**
     * Last value passed to requestDisallowInterceptTouchEvent, including the calls
     * dispatchTouchEvent makes itself; false until someone asks.
     */
    private var disallowIntercept = false

    constructor(context: Context): super(context) {
        MethodTracer.enter(4524097, "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleTouchViewPager.<init>")
        MethodTracer.exit(4524097, "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleTouchViewPager.<init> (Landroid.content.Context;)V")
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        MethodTracer.enter(4474736, "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleTouchViewPager.<init>")
        MethodTracer.exit(4474736, "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleTouchViewPager.<init> (Landroid.content.Context;Landroid.util.AttributeSet;)V")
    }

    /**
     * use cache of *disallowIntercept* to control requestDisallowInterceptTouchEvent field,
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        MethodTracer.enter(1419600112, "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleTouchViewPager.requestDisallowInterceptTouchEvent")
        // Stored before calling super so the next dispatchTouchEvent sees the latest request.
        this.disallowIntercept = disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        MethodTracer.exit(1419600112, "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleTouchViewPager.requestDisallowInterceptTouchEvent (Z)V")
    }

    /**
     * set requestDisallowInterceptTouchEvent field of ViewPager to false when multiple-finger-touch happened which sets back to true
     * when multiple-finger-touch finish,
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        MethodTracer.enter(4495903, "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleTouchViewPager.dispatchTouchEvent")

        // Example: a two-finger move while a child holds the request at true. The flag is set
        // false, the event is dispatched so the pager may intercept it, and then true is set
        // again, leaving disallowIntercept as it was. Super's result is returned on both paths.
        if (ev.pointerCount > 1 && disallowIntercept) {
            requestDisallowInterceptTouchEvent(false)
            val handled = super.dispatchTouchEvent(ev)
            requestDisallowInterceptTouchEvent(true)
            MethodTracer.exit(4495903, "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleTouchViewPager.dispatchTouchEvent (Landroid.view.MotionEvent;)Z")
            return handled
        } else {
            val handled = super.dispatchTouchEvent(ev)
            MethodTracer.exit(4495903, "com.wellaria.zenverex.cdriver.common.imagepreview.MultipleTouchViewPager.dispatchTouchEvent (Landroid.view.MotionEvent;)Z")
            return handled
        }
    }
}
