/*
 * Shows a nested vertical list inside one row. Each bind builds a fresh MultiTypeAdapter that
 * renders title, task and activity-card items from the entry's list, then attaches it to the row's
 * RecyclerView.
 */
package com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.zenverex.cdriver.common.entity.response.CompleteActivityResponse
import com.wellaria.zenverex.cdriver.task.R
import com.wellaria.zenverex.cdriver.task.entity.TaskContentEntity
import com.wellaria.zenverex.cdriver.task.entity.TaskEntity
import com.wellaria.zenverex.cdriver.task.entity.TaskTitleEntity
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * itemClick defaults to doing nothing and is only handed on to TaskViewBinder, so task rows report
 * their clicks through it.
 */
class TaskContentViewBinder(val itemClick: (TaskEntity) -> Unit = {}) :
    ItemViewBinder<TaskContentEntity, TaskContentViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.task_layout_content_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TaskContentEntity) {
        // A new adapter on every bind means the registrations and the layout manager are rebuilt
        // each time the row is bound, and no adapter is shared between rows.
        val adapter = MultiTypeAdapter()
        with(holder) {
            adapter.let { adapter ->
                adapter.register(TaskTitleEntity::class.java, TaskTitleViewBinder())
                adapter.register(TaskEntity::class.java, TaskViewBinder(itemClick))
                adapter.register(CompleteActivityResponse::class.java, TaskAreaViewBinder())
            }
            recyclerView.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(itemView.context)
                recyclerView.adapter = adapter
            }
            // Each item's class in the list must be one of the three registered above for the
            // inner list to render it.
            adapter.items = item.list
            // A full refresh is used because the whole list is replaced at once.
            adapter.notifyDataSetChanged()
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view_content)
    }
}
