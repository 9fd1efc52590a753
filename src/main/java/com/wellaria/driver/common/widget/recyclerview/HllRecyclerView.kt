/*
 * Shows a RecyclerView that reports item taps and long presses through optional lambdas, and
 * switches between itself and an empty view when the adapter's item count is zero. Each
 * constructor connects a GestureDetector to an ItemClickDetector whose callbacks forward to the
 * two listener properties. Every touch passes through that detector before the normal RecyclerView
 * handling. Setting an adapter moves one shared data observer onto it, and the observer's count
 * checks decide which view is visible.
 */
package com.wellaria.driver.common.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.widget.recyclerview.listener.ItemClickDetector

class HllRecyclerView :RecyclerView{

    /**
     * Receives the list, the item view, its position and its id. While it is null, the click
     * callback reports the gesture as not handled.
     */
    var onItemClickListener: ((RecyclerView, View, Int, Long) -> Unit)? = null
    var onItemLongClickListener: ((RecyclerView, View, Int, Long) -> Unit)? = null

    private var emptyView: View? = null
    /**
     * Kept so that the empty check can read the item count of the adapter last passed to
     * setAdapter.
     */
    private var adapter: Adapter<*>? = null // 无数据时显示emptyView
    private var gestureDetector: GestureDetector? = null

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    constructor(context: Context) : super(context){
        // All three constructors repeat this setup, so a view inflated from XML reports clicks in
        // the same way as one built in code.
        gestureDetector = GestureDetector(context, object : ItemClickDetector(this) {
            override fun onItemClick(recyclerView: RecyclerView, view: View, position: Int, id: Long): Boolean {
                onItemClickListener?.invoke(recyclerView, view, position, id)
                return onItemClickListener != null
            }

            override fun onItemLongClick(recyclerView: RecyclerView,
                                         view: View?, position: Int, id: Long): Boolean {
                onItemLongClickListener?.invoke(recyclerView, view!!, position, id)
                return onItemLongClickListener != null
            }
        })
    }

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        gestureDetector = GestureDetector(context, object : ItemClickDetector(this) {
            override fun onItemClick(recyclerView: RecyclerView, view: View, position: Int, id: Long): Boolean {
                onItemClickListener?.invoke(recyclerView, view, position, id)
                return onItemClickListener != null
            }

            override fun onItemLongClick(recyclerView: RecyclerView,
                                         view: View?, position: Int, id: Long): Boolean {
                onItemLongClickListener?.invoke(recyclerView, view!!, position, id)
                return onItemLongClickListener != null
            }
        })
    }

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ){
        gestureDetector = GestureDetector(context, object : ItemClickDetector(this) {
            override fun onItemClick(recyclerView: RecyclerView, view: View, position: Int, id: Long): Boolean {
                onItemClickListener?.invoke(recyclerView, view, position, id)
                return onItemClickListener != null
            }

            override fun onItemLongClick(recyclerView: RecyclerView,
                                         view: View?, position: Int, id: Long): Boolean {
                onItemLongClickListener?.invoke(recyclerView, view!!, position, id)
                return onItemLongClickListener != null
            }
        })
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // The detector's result is discarded and super always runs, so scrolling and flinging
        // still work when a tap is reported.
        gestureDetector?.onTouchEvent(e)
        return super.onTouchEvent(e)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        this.adapter = adapter
        // getAdapter still returns the previous adapter here, so the observer is detached from it
        // before the swap and only the new adapter triggers empty checks.
        getAdapter()?.unregisterAdapterDataObserver(dataObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
    }

    /**
     * One observer instance is shared across adapter swaps, so unregister receives the same object
     * that was registered.
     */
    private val dataObserver: AdapterDataObserver  by lazy {
        object : AdapterDataObserver() {
            override fun onChanged() {
                checkIfEmptyWhenDataChanged()
            }

            /**
             * Only these three notifications re-check; range-changed and moved events do not
             * change the item count.
             */
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                checkIfEmptyWhenDataChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                checkIfEmptyWhenDataChanged()
            }
        };
    };


    /**
     * 检测数据为空，控制emptyView的显示与隐藏
     */
    private fun checkIfEmptyWhenDataChanged() {
        if (emptyView != null && adapter != null) {
            val isEmpty = adapter!!.itemCount == 0
            // Skips calls that would change nothing. With 0 items and the empty view already
            // shown, nothing is set; with 3 items, the empty view is hidden and the list is shown.
            val updateEmptyView = emptyView?.isShown != true || !isEmpty
            val updateRvView = !isShown || !isEmpty
            if (updateEmptyView) {
                emptyView?.setVisible(isEmpty)
            }
            if (updateRvView) {
                setVisible(!isEmpty)
            }
        }

    }


}
