/*
 * Turns gestures over a RecyclerView into item click and long-click callbacks for subclasses.
 * onDown finds the child under the finger and keeps it in pressedView, which every later callback
 * of that gesture shares. onShowPress marks it pressed and a scroll cancels it. A tap-up or long
 * press maps it to an adapter position and item id, then calls the abstract handlers.
 */
package com.wellaria.driver.common.widget.recyclerview.listener

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * @Description: 分离出来的recyclerview的item点击、长按监听与处理
 * <p>
 */
@SuppressLint("ClickableViewAccessibility")
abstract class ItemClickDetector(private val recyclerView: RecyclerView?) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Child view of the current gesture; null when nothing was hit, or after a tap, scroll or
     * handled long press ended it.
     */
    private var pressedView: View? = null

    override fun onDown(event: MotionEvent): Boolean {
        if (recyclerView == null)
            return super.onDown(event)

        pressedView = recyclerView.findChildViewUnder(event?.x ?: 0f, event?.y ?: 0f)

        // False for touches on empty space between or below items.
        return pressedView != null
    }

    override fun onShowPress(event: MotionEvent) {
        pressedView?.isPressed = true
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {

        pressedView ?: return super.onSingleTapUp(event)

        if (recyclerView == null || recyclerView.adapter == null)
            return super.onSingleTapUp(event)
        pressedView?.isPressed = false

        pressedView ?: return super.onSingleTapUp(event)

        val position = recyclerView.getChildAdapterPosition(pressedView!!)

        // Views the adapter cannot map to a position are not reported as clicks.
        if (position == RecyclerView.NO_POSITION) return super.onSingleTapUp(event)

        val itemId = recyclerView.adapter?.getItemId(position)

        val handled = onItemClick(recyclerView, pressedView!!, position, itemId
            ?: 0)

        pressedView = null

        return handled
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        // A scroll while a child is held cancels the press, so a drag is not later reported as a
        // tap; only the first scroll of such a gesture returns true.
        pressedView ?: return super.onScroll(e1, e2, distanceX, distanceY)
        pressedView?.isPressed = false
        pressedView = null

        return true
    }

    override fun onLongPress(event: MotionEvent) {
        if (pressedView == null || recyclerView == null || recyclerView.adapter == null)
            return

        pressedView ?: return

        val position = recyclerView.getChildAdapterPosition(pressedView!!)
        if (position == RecyclerView.NO_POSITION)
            return

        val itemId = recyclerView.adapter?.getItemId(position)

        val handled = onItemLongClick(recyclerView, pressedView, position, itemId
            ?: 0)

        // Press state is cleared only when the handler consumed the long press.
        if (handled) {
            pressedView?.isPressed = false
            pressedView = null
        }
    }

    abstract fun onItemClick(
        recyclerView: RecyclerView,
        v: View,
        position: Int,
        id: Long,
    ): Boolean


    abstract fun onItemLongClick(
        recyclerView: RecyclerView,
        v: View?,
        position: Int,
        id: Long,
    ): Boolean

}
