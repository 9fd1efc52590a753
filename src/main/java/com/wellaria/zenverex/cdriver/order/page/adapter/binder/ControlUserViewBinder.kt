/*
 * Shows one ControlUserResponse as a clickable RecyclerView row. The holder finds the user name
 * view once when it is created, and each bind writes the name and makes the whole row invoke the
 * constructor's callback with that user.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.ControlUserResponse
import me.drakeet.multitype.ItemViewBinder

class ControlUserViewBinder(click: (ControlUserResponse) -> Unit) :
    ItemViewBinder<ControlUserResponse, ControlUserViewBinder.ControlUserViewHolder>() {

    val onUserClick: (ControlUserResponse) -> Unit = click

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ControlUserViewHolder {
        val root = inflater.inflate(R.layout.order_list_item_control_user, parent, false)
        return ControlUserViewHolder(root)
    }

    override fun onBindViewHolder(holder: ControlUserViewHolder, data: ControlUserResponse) {
        holder.userNameText?.text = data.userName
        // The click target is the entire itemView, not a child view, and it is registered again on
        // each bind so a reused row passes its current user.
        holder.itemView.setOnClickListener {
            onUserClick.invoke(data)
        }
    }

    class ControlUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userNameText: TextView? = itemView.findViewById(R.id.tv_username)
    }
}
