/*
 * Shows task cards in a multitype RecyclerView list, built from TaskEntity items, and passes taps
 * to a callback. onCreateViewHolder inflates the item layout into a TaskViewHolder that caches its
 * six child views. onBindViewHolder fills those views from the entity, chooses the close button's
 * visibility and the action's text color from the task's tag, and attaches fresh click listeners
 * bound to that task. Tapping the action logs a tracking event and calls itemClick. Tapping close
 * logs an event, stores a flag in the default KvEngine store, and removes the task from the
 * adapter's item list.
 */
package com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.zenverex.cdriver.task.R
import com.wellaria.zenverex.cdriver.task.entity.TaskEntity
import com.wellaria.zenverex.cdriver.task.page.ui.track.TaskTrackManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wp.apm.evilMethod.trace.MethodTracer
import me.drakeet.multitype.ItemViewBinder

/**
 * itemClick defaults to a no-op, so a binder built without a callback still records tracking on
 * the action tap but does nothing else.
 */
class TaskViewBinder(
    val itemClick: (TaskEntity) -> Unit = {}
) : ItemViewBinder<TaskEntity, TaskViewBinder.TaskViewHolder>() {

    init {
        MethodTracer.enter(4804261, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder.<init>");
        MethodTracer.exit(4804261, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder.<init> (Lkotlin.jvm.functions.Function1;)V");
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TaskViewHolder {
        MethodTracer.enter(4848174, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder.onCreateViewHolder");
        val view = inflater.inflate(R.layout.task_layout_item, parent, false)
        val holder = TaskViewHolder(view)
        MethodTracer.exit(4848174, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder.onCreateViewHolder (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;)Lcom.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder\$ViewHolder;");
        return holder
    }

    override fun onBindViewHolder(holder: TaskViewHolder, task: TaskEntity) {
        MethodTracer.enter(1404101778, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder.onBindViewHolder");
        holder.icon.setImageResource(task.icon)
        holder.title.text = task.title
        holder.desc.text = task.desc
        holder.action.text = task.actionStr
        holder.action.setBackgroundResource(task.bg)

        // Both branches set visibility and color because holders are recycled; without that, a row
        // once bound to a service_rule task would keep its close button and dark text when reused
        // for another task. For example, tag "service_rule" shows close and uses
        // hll_common_454C66, while any other tag, or none, hides close and uses white.
        if (task.tag == "service_rule") {
            holder.closeButton.setVisible(true)
            holder.action.setTextColor(ResourceUtils.getColor(R.color.hll_common_454C66))
        } else {
            holder.closeButton.setVisible(false)
            holder.action.setTextColor(ResourceUtils.getColor(R.color.hll_common_white))
        }

        // Only a value of exactly true shows the divider, and anything else hides it; it is set on
        // every bind for the same reuse reason.
        holder.contentLine.setVisible(task.isShowLine == true)

        // Listeners are replaced on every bind so each lambda captures the task now shown in this
        // row, and the previous task's listener is dropped.
        holder.action.setOnClickListener { view ->
            MethodTracer.enter(4452604, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder.onBindViewHolder\$lambda-0");
            TaskTrackManager.driverHomepagePlatformserviceClick("立即查看", "任务中心")
            itemClick(task)
            MethodTracer.exit(4452604, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder.onBindViewHolder\$lambda-0 (Lcom.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder;Lcom.wellaria.zenverex.cdriver.task.entity.TaskEntity;Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Remember the dismissal and drop the card from the list
        holder.closeButton.setOnClickListener { view ->
            MethodTracer.enter(4475837, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder.onBindViewHolder\$lambda-1");
            TaskTrackManager.driverHomepagePlatformserviceClick("关闭", "任务中心")
            // The flag is written under a fixed key before the list changes, and nothing in this
            // binder reads it back.
            KvEngine.withDefault().put("tag_service_rule_close", true)
            // remove matches the captured task by equality, then notifyDataSetChanged rebinds
            // every visible row; if the task is already gone, remove does nothing but the refresh
            // still runs.
            adapter.items.remove(task)
            adapter.notifyDataSetChanged()
            MethodTracer.exit(4475837, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder.onBindViewHolder\$lambda-1 (Lcom.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder;Lcom.wellaria.zenverex.cdriver.task.entity.TaskEntity;Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        MethodTracer.exit(1404101778, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder.onBindViewHolder (Lcom.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder\$ViewHolder;Lcom.wellaria.zenverex.cdriver.task.entity.TaskEntity;)V");
    }

    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView

        val title: TextView

        val desc: TextView

        val action: TextView

        /**
         * This LinearLayout serves as the close control, and its visibility is set from the task's
         * tag in onBindViewHolder.
         */
        val closeButton:LinearLayout

        val contentLine:View

        init {
            MethodTracer.enter(4459877, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder\$ViewHolder.<init>");
            icon = itemView.findViewById(R.id.iv_icon)
            title = itemView.findViewById(R.id.tv_title)
            desc = itemView.findViewById(R.id.tv_desc)
            action = itemView.findViewById(R.id.tv_action)
            closeButton = itemView.findViewById(R.id.ll_close)
            contentLine = itemView.findViewById(R.id.v_content_line)
            MethodTracer.exit(4459877, "com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskViewBinder\$ViewHolder.<init> (Landroid.view.View;)V");
        }
    }
}
