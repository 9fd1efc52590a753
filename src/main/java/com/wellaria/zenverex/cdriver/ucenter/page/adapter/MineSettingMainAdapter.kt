/*
 * Binds the settings page list with the same two layouts and binders as the main adapter. One
 * thing differs: detail rows also get a white 8dp background. Type 0 and type 1 items are routed
 * through convert by view type.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem

/**
 * desc: 设置页面的适配器
 *
 */
class MineSettingMainAdapter(
    data: List<MineMultipleItem>
) : BaseMultiItemQuickAdapter<MineMultipleItem, BaseViewHolder>(data) {

    /**
     * Type 0 maps to the detail layout and type 1 to the setting layout. Other types have no
     * registered layout.
     */
    init {
        addItemType(0, R.layout.ucenter_mine_item_detailxxx)
        addItemType(1, R.layout.ucenter_mine_item_settingxxx)
    }

    override fun convert(holder: BaseViewHolder, item: MineMultipleItem?) {
        when (holder.itemViewType) {
            0 -> setDetailData(holder, item)
            1 -> setSettingData(holder, item)
        }
    }

    private fun setDetailData(holder: BaseViewHolder, mineMultipleItem: MineMultipleItem?) {
        holder.setText(R.id.tv_business_title, mineMultipleItem?.title)
        // spanSize is taken as a drawable id. When it is null, the icon from the row's last
        // binding remains.
        mineMultipleItem?.spanSize?.let { holder.setImageResource(R.id.iv_business_icon, it) }
        // The background is set on each bind, so every detail row shows it, recycled rows
        // included.
        holder.itemView.setBackgroundResource(R.drawable.hll_common_8dp_white_bg)
    }

    private fun setSettingData(holder: BaseViewHolder, mineMultipleItem: MineMultipleItem?) {
        holder.setText(R.id.tv_setting_title, mineMultipleItem?.title)
        // Setting rows keep the layout's own background, because no background is set here.
        mineMultipleItem?.spanSize?.let { holder.setImageResource(R.id.iv_setting_icon, it) }
    }

}
