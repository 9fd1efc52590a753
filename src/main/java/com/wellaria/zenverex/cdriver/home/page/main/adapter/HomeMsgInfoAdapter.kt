/*
 * Binds news responses into rows showing the title and time difference, with the divider shown on
 * every row except the last. On attach it installs a vertical LinearLayoutManager if the host
 * RecyclerView has none.
 */
package com.wellaria.zenverex.cdriver.home.page.main.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.zenverex.cdriver.home.R
import com.wellaria.zenverex.cdriver.home.entity.response.HomeNewsListResponse

class HomeMsgInfoAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.home_item_front_page_news) {

    override fun convert(holder: BaseViewHolder, any: Any?) {
        bindNews(holder, any as HomeNewsListResponse?)
    }

    protected fun bindNews(holder: BaseViewHolder, response: HomeNewsListResponse?) {
        // A null response sets both texts to null. The visibility flag is true except on the last
        // row: with 3 items, position 2 gives 3 == 3, so that divider is gone.
        holder.setText(R.id.tv_home_text_news_content, response?.title)
            .setText(R.id.tv_home_text_news_time, response?.timeDiff)
            .setGone(R.id.view_divider, holder.adapterPosition + 1 != data.size)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The manager is installed only when missing, so one set by the caller is kept, and it is
        // set before the base attach runs.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(mContext)
        }
        super.onAttachedToRecyclerView(recyclerView)
    }

}
