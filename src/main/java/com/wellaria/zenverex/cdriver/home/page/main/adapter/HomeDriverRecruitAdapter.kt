/*
 * Fills each recruit-list row from a RecruitItem. The image loads through Glide options that use
 * the same drawable as placeholder and error image. The tag text and background are chosen by task
 * type. A summary line joins city names and vehicle-type labels, and the price line shows the
 * income with its unit.
 */
package com.wellaria.zenverex.cdriver.home.page.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.driver.common.imgloader.ImageLoader
import com.wellaria.driver.common.imgloader.glide.GlideOptions
import com.wellaria.zenverex.cdriver.home.R
import com.wellaria.zenverex.cdriver.home.entity.response.RecruitItem

/**
 * 首页招募项目列表.
 */
class HomeDriverRecruitAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.home_recruit_driver_item){

    override fun convert(holder: BaseViewHolder, any: Any?) {
        // A null item or any other type makes this cast throw, so the list must hold only non-null
        // RecruitItem values.
        val recruit = any as RecruitItem
        bindRecruit(holder,recruit)
    }

    protected fun bindRecruit(holder: BaseViewHolder,recruit:RecruitItem){
        val imageView = holder.getView<ImageView>(R.id.iv_recruit_img)
        val glideOptions = GlideOptions.Builder()
            .setUrl(recruit.recruitImage)
            .setPlaceholder(R.drawable.home_recruit_driver_img_load_error)
            .setError(R.drawable.home_recruit_driver_img_load_error)
            .setTarget(imageView).build()
        ImageLoader.getInstance().loadImage(imageView.context,glideOptions)
        // Task type 0 gets the team-recruit text with background bg02; every other value,
        // including unknown ones, gets the project-recruit text with bg01.
        holder.setText(R.id.tv_recruit_tips,if(recruit.recruitTaskType==0) R.string.home_team_recruit_driver else R.string.home_project_recruit).setBackgroundRes(R.id.tv_recruit_tips,if(recruit.recruitTaskType==0) R.drawable.home_recruit_driver_tips_bg02 else R.drawable.home_recruit_driver_tips_bg01)
        holder.setText(R.id.tv_recruit_title,recruit.recruitTaskName)
        // For example, cities "A" and "B" with vehicle pairs whose right values are "X" and "Y"
        // give "A B | X Y ", trailing space included.
        val contentBuilder = StringBuilder()
        recruit.city?.forEach {
            contentBuilder.append(it.cityName).append(" ")
        }
        recruit.vehicleTypePair?.apply {
            // The bar separator is added only when city text came first, so a row with only
            // vehicle types starts with "X ".
            if(contentBuilder.isNotEmpty()){
                contentBuilder.append("| ")
            }
            forEach { pair->
                contentBuilder.append(pair.right).append(" ")
            }
        }
        holder.setText(R.id.tv_recruit_content,contentBuilder.toString())
        // The price is cleared, then set only for a non-null, non-empty income, shown as the income
        // followed by its unit.
        holder.setText(R.id.tv_recruit_price,"")
        recruit.expectedIncome?.apply {
            if(isNotEmpty()){
                holder.setText(R.id.tv_recruit_price,this + recruit.expectIncomeUnit)
            }
        }
    }

}
