/*
 * Shows a heading row in a multitype RecyclerView list, built from a TaskTitleEntity. The adapter
 * calls onCreateViewHolder to inflate the title layout and wrap it in a TitleViewHolder, which
 * looks up the icon and text views once. onBindViewHolder then copies the entity's icon, text and
 * color into those cached views each time the row is shown or reused.
 */
package com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.zenverex.cdriver.task.R
import com.wellaria.zenverex.cdriver.task.entity.TaskTitleEntity
import com.wp.apm.evilMethod.trace.MethodTracer
import me.drakeet.multitype.ItemViewBinder

class TaskTitleViewBinder : ItemViewBinder<TaskTitleEntity, TaskTitleViewBinder.TitleViewHolder>() {

    /**
     * The inflated view is not attached to parent, because RecyclerView attaches rows itself;
     * parent is passed only so the layout's own layout parameters are applied.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleViewHolder {
        MethodTracer.enter(957235656, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskTitleViewBinder.onCreateViewHolder");
        val view = inflater.inflate(R.layout.task_layout_title_item, parent, false)
        val holder = TitleViewHolder(view)
        MethodTracer.exit(957235656, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskTitleViewBinder.onCreateViewHolder (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;)Lcom.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskTitleViewBinder\$ViewHolder;");
        return holder
    }

    override fun onBindViewHolder(holder: TitleViewHolder, title: TaskTitleEntity) {
        MethodTracer.enter(4620666, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskTitleViewBinder.onBindViewHolder");
        // title.icon is used as a drawable resource id, but titleColor is passed straight to
        // setTextColor, so it must be a resolved color value rather than a color resource id.
        holder.icon.setImageResource(title.icon)
        holder.title.text = title.title
        holder.title.setTextColor(title.titleColor)
        MethodTracer.exit(4620666, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskTitleViewBinder.onBindViewHolder (Lcom.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskTitleViewBinder\$ViewHolder;Lcom.wellaria.zenverex.cdriver.task.entity.TaskTitleEntity;)V");
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView

        val title: TextView

        init {
            // Each MethodTracer.enter call is paired with an exit call carrying the same number,
            // so keep both in step when changing a method.
            MethodTracer.enter(4815482, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskTitleViewBinder\$ViewHolder.<init>");
            icon = itemView.findViewById(R.id.iv_icon)
            title = itemView.findViewById(R.id.tv_title)
            MethodTracer.exit(4815482, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskTitleViewBinder\$ViewHolder.<init> (Landroid.view.View;)V");
        }
    }
}
