/*
 * Binds list rows through holders that are inner classes of the adapter. The adapter remembers the
 * RecyclerView it is attached to, and each BaseViewHolder2 inflates its layout against that list.
 * onBindViewHolder then hands the position to the holder's own onBindView. Taps on a row go to
 * onItemClickListener with the row's current position.
 */
package com.wellaria.driver.common.foundation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter whose holders inflate their own layout into the list they are attached to,
 * bind themselves by position and report taps on a row to [onItemClickListener].
 */
abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder>(val context: Context) :
    RecyclerView.Adapter<VH>() {

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Set while attached and used as the parent when holders inflate, so the row layout's own
     * layout params apply; it is null before attaching and after detaching.
     */
    private var recyclerView: RecyclerView? = null

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * Every holder this adapter creates must be a BaseViewHolder2; any other kind fails this cast.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        (holder as BaseRecyclerAdapter<*>.BaseViewHolder2).onBindView(position)
    }

    abstract inner class BaseViewHolder2(@LayoutRes layoutId: Int) : RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(layoutId, recyclerView, false)
    ), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        abstract fun onBindView(position: Int)

        fun <V : View> findViewById(@IdRes id: Int): V? = itemView.findViewById(id)

        override fun onClick(v: View) {
            // This is NO_POSITION while the row is being removed or its position isn't known yet,
            // and such taps are dropped.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(recyclerView, v, position)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(parent: RecyclerView?, view: View?, position: Int)
    }
}
