/*
 * Shows each action item's title as one row and colours it by its highlight flag. Each row tap is
 * passed as that item's index to the callback given to setItemClickListener. That callback must be
 * set before any row is tapped.
 */
package com.wellaria.paladin.sdk.ui.component.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.wellaria.paladin.sdk.jsruntime.R
import com.wellaria.paladin.sdk.module.bean.WindowPopBean

class GeneralDialogAdapter(actionItem: List<WindowPopBean.ActionItem>) :
    RecyclerView.Adapter<GeneralDialogAdapter.ViewHolder>() {


    private var actionItems: List<WindowPopBean.ActionItem>

    /**
     * Being lateinit, a tap on a row before setItemClickListener runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mItemClickListener: (Int) -> Unit

    init {
        this.actionItems = actionItem
    }

    fun setItemClickListener(itemClickListener: (Int) -> Unit) {
        this.mItemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.paladin_general_dialog_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! means a layout without this id fails here at bind time rather than later.
        val textView = holder.itemView.findViewById<MaterialTextView>(R.id.dialog_item_message)!!
        val actionItem = actionItems[position]
        textView.text = actionItem.title
        // Both branches set a colour because recycled rows keep the colour from their previous
        // item.
        if (actionItem.isHighlight) {
            textView.setTextColor(
                ResourcesCompat.getColor(
                    textView.context.resources,
                    R.color.paladin_main_color,
                    null
                )
            )
        } else {
            textView.setTextColor(
                ResourcesCompat.getColor(
                    textView.context.resources,
                    R.color.paladin_color_303030,
                    null
                )
            )
        }
        // The captured position is the index at bind time, so the callback gets an index into
        // actionItems.
        holder.itemView.setOnClickListener {
            mItemClickListener.invoke(position)
        }
    }

    override fun getItemCount(): Int = actionItems.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
