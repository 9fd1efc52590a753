/*
 * Binds one activity card in a task list, showing its cover, name, content, reward and a "new"
 * badge. The action button records the click and opens the activity's detail page in a web screen.
 * The badge state lives in the default KvEngine store under the activity id, so it survives
 * rebinding. A click writes false there and asks the owning adapter to redraw that row, which
 * hides the badge. The detail URL is built from the activity id and the current area code from
 * LocationManager2.
 */
package com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.entity.response.CompleteActivityResponse
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.cdriver.task.R
import com.wellaria.zenverex.cdriver.task.page.ui.track.TaskTrackManager
import me.drakeet.multitype.ItemViewBinder

class TaskAreaViewBinder : ItemViewBinder<CompleteActivityResponse, TaskAreaViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.task_layout_area_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each bind sets every view and replaces the click listener, so a recycled holder keeps
     * nothing from the card it showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: CompleteActivityResponse) {
        with(holder) {
            Glide.with(itemView.context).load(item.coverImage).into(icon)
            title.text = item.activityName
            // The "new" badge shows until the card's action has been clicked once
            newIcon.visibility = if (KvEngine.withDefault().getBoolean(item.activityId.toString(), true)) View.VISIBLE else View.GONE
            desc.text = item.activityContent
            reward.text = item.activityReward
            // isShowLine is nullable, and only an explicit true shows the divider; null or false
            // hides it.
            contentLine.setVisible(item.isShowLine == true)
            // A sign-up status of 10 or 20 shows the already-registered label; any other value,
            // null included, shows the register label.
            action.text =
                if (item.signUpStatus == 10 || item.signUpStatus == 20) ResourceUtils.getString(R.string.task_registered_click_to_view)
                else ResourceUtils.getString(R.string.task_register_now)
            action.setOnClickListener {
                TaskTrackManager.trackActivityCardClick(
                    item.activityId.toString(),
                    when(item.activityStatus) {
                        10 -> "未开始"
                        20 -> "进行中"
                        30 -> "停止报名"
                        40 -> "已完结"
                        else -> ""
                    }
                )
                // Clearing the flag before the refresh lets the rebind read false and hide the
                // badge.
                KvEngine.withDefault().putBoolean(item.activityId.toString(), false)
                // indexOf finds the row by equality among the items of the adapter that owns this
                // binder; inside TaskContentViewBinder that is the inner list's adapter.
                adapter.notifyItemChanged(adapter.items.indexOf(item))
                // The area code is read at click time, so the URL follows the latest location
                // rather than the one from when the card was bound.
                val adCode = LocationManager2.instance.getAdCodeString()
                val url = ApiRoute.getInstance()
                    .getActivityCardDetailUrl(
                        item.activityId.toString(),
                        adCode
                    )
                CommonNavigation.launchCommonWebActivity(
                    url,
                    ResourceUtils.getString(R.string.task_activity_details)
                )
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val newIcon: ImageView = itemView.findViewById(R.id.iv_new_icon)
        val desc: TextView = itemView.findViewById(R.id.tv_desc)
        val reward: TextView = itemView.findViewById(R.id.tv_reward)
        val action: TextView = itemView.findViewById(R.id.tv_action)
        val contentLine: View = itemView.findViewById(R.id.v_content_line)
    }
}
