/*
 * Binds the rows of a mixed list of MineMultipleItem entries. The init block maps each view type
 * to a layout, and convert sends each holder to the binder for its type. Each binder sets a title
 * and an icon.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem

class MineMainAdapter(
    data: List<MineMultipleItem>
) : BaseMultiItemQuickAdapter<MineMultipleItem, BaseViewHolder>(data) {

    /**
     * Type 0 uses the detail layout and type 1 the setting layout. An item's type must be one of
     * these for a row to inflate.
     */
    init {
        addItemType(0, R.layout.ucenter_mine_item_detailxxx)
        addItemType(1, R.layout.ucenter_mine_item_settingxxx)
    }

    override fun convert(holder: BaseViewHolder, item: MineMultipleItem?) {
        // Dispatch uses the holder's view type, so a type with no branch binds nothing.
        when (holder.itemViewType) {
            0 -> setDetailData(holder, item)
            1 -> setSettingData(holder, item)
        }
    }

    private fun setDetailData(holder: BaseViewHolder, mineMultipleItem: MineMultipleItem?) {
        // A null item passes a null title to setText.
        holder.setText(R.id.tv_business_title, mineMultipleItem?.title)
        // spanSize is used as a drawable resource id. When it is null, no icon is set and a
        // recycled row keeps its old image.
        mineMultipleItem?.spanSize?.let { holder.setImageResource(R.id.iv_business_icon, it) }
    }

    private fun setSettingData(holder: BaseViewHolder, mineMultipleItem: MineMultipleItem?) {
        holder.setText(R.id.tv_setting_title, mineMultipleItem?.title)
        // Same rule as the detail row: a null spanSize leaves the previous icon in place.
        mineMultipleItem?.spanSize?.let { holder.setImageResource(R.id.iv_setting_icon, it) }
    }

}
