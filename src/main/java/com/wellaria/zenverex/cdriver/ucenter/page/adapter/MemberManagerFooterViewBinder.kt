/*
 * Draws the load-more footer row of a member list. onCreateViewHolder inflates the shared common
 * footer layout, ViewHolder looks up its three state panels and the progress bar once, and
 * onBindViewHolder shows the panel chosen by the item's position field. On every bind it also
 * starts the progress spin.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.R
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.widget.recyclerview.data.BaseItemData
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgMemberResponse
import me.drakeet.multitype.ItemViewBinder

/**
 * desc: 加载更多的footview
 *
 */
class MemberManagerFooterViewBinder :
    ItemViewBinder<BaseItemData<OrgMemberResponse.Items>, MemberManagerFooterViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView: View = inflater.inflate(R.layout.hll_common_list_load_more, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BaseItemData<OrgMemberResponse.Items>) {
        // 3: loading, 4: load failed, 2: no more data
        holder.loadingView?.setVisible(item.position == 3)
        // The three checks are independent, so a position other than 2, 3 or 4 hides every panel
        // and leaves an empty footer.
        holder.loadFailView?.setVisible(item.position == 4)
        holder.loadEndView?.setVisible(item.position == 2)
        // A new animation is loaded from the application context on each bind, so a rebound holder
        // restarts its spin from the beginning.
        val ani = AnimationUtils.loadAnimation(ApplicationUtils.getApplicationContext(), R.anim.rotate_anim)
        // The linear interpolator keeps the rotation at a constant speed, with no easing at each
        // turn.
        ani.interpolator = LinearInterpolator()
        // The spin starts whichever panel is visible.
        holder.loadingProgress?.startAnimation(ani)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The fields are nullable because findViewById returns null when the layout lacks that id;
         * the safe calls in onBindViewHolder then skip the view.
         */
        val loadingView: LinearLayout?
        val loadFailView: FrameLayout?
        val loadEndView: FrameLayout?
        val loadingProgress: ProgressBar?

        init {
            loadingView = itemView.findViewById(R.id.load_more_loading_view)
            loadFailView = itemView.findViewById(R.id.load_more_load_fail_view)
            loadEndView = itemView.findViewById(R.id.load_more_load_end_view)
            loadingProgress = itemView.findViewById(R.id.loading_progress)
        }
    }
}
