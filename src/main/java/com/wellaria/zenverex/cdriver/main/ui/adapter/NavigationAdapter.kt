/*
 * Shows a row of navigation entries, each with an icon, a title and a red-dot badge, and tracks
 * one selected index that bolds and marks the matching entry. Taps go through the click handler
 * set in init, which may ask the optional SelectionListener before moving the selection. The
 * selection field is shared by the click handler, setSelectedPosition and convert, and each change
 * triggers a full rebind.
 */
package com.wellaria.zenverex.cdriver.main.ui.adapter

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.zenverex.cdriver.main.R

class NavigationAdapter :
    BaseQuickAdapter<NavigationAdapter.MenuItem, BaseViewHolder>(R.layout.main_item_main_nav) {

    /**
     * Index of the highlighted entry; it starts at the first item.
     */
    private var selectedPosition = 0

    private var selectionListener: SelectionListener? = null

    interface SelectionListener {
        fun shouldSelect(position: Int): Boolean
    }

    data class MenuItem(
        val text: String? = null,
        val drawable: Drawable? = null,
        var isShowRedDot: Boolean? = null
    )

    init {
        /**
         * A tap on the already selected entry returns early, so the listener is not asked. A full
         * rebind is needed because both the old and the new entry change look.
         */
        setOnItemClickListener { _, _, position ->
            if (selectedPosition == position) return@setOnItemClickListener
            selectionListener?.let {
                // The listener may veto the selection change
                if (it.shouldSelect(position)) {
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            } ?: run {
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager == null) {
            // The span count equals the item count at attach time, so all entries share one row.
            // Later changes to the data do not update it.
            val lm = GridLayoutManager(recyclerView.context, mData.size, GridLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = lm
        }
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Skips the listener, so code can select an entry the listener would refuse.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setSelectionListener(listener: SelectionListener?) {
        selectionListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: MenuItem?) {
        holder.setImageDrawable(R.id.iv_navigation_icon, item?.drawable)
            .setText(R.id.tv_navigation_title, item?.text)
        // Selection is matched by the holder's adapter position, not by item identity.
        val adapterPosition = holder.adapterPosition
        holder.getView<ImageView>(R.id.iv_navigation_icon).isSelected =
            selectedPosition == adapterPosition
        holder.getView<TextView>(R.id.tv_navigation_title).apply {
            isSelected = selectedPosition == adapterPosition
            setTypeface(null, if (selectedPosition == adapterPosition) Typeface.BOLD else Typeface.NORMAL)
        }

        // A null flag leaves the dot view as it was last bound.
        item?.isShowRedDot?.let {
            holder.setGone(R.id.tv_message_red_dot, it)
        }
    }


    fun setRedDot(position: Int, showRedDot: Boolean?) {
        // A position outside the list changes nothing. The item is changed in place before only
        // that row is rebound.
        data.forEachIndexed { index, menuItem ->
            if (index == position) {
                menuItem.isShowRedDot = showRedDot
                notifyItemChanged(position)
            }
        }
    }
}
