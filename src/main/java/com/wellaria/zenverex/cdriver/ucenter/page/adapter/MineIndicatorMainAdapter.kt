/*
 * Fills one service indicator cell from a ServiceIndicatorItem. The item's value goes in a bold
 * asset font, index becomes the unit text sized by ratio, and level becomes the title.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.adapter

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.entity.ServiceIndicatorItem

/**
 * desc: 展示指标适配器
 *
 */
class MineIndicatorMainAdapter : BaseQuickAdapter<ServiceIndicatorItem, BaseViewHolder>(R.layout.ucenter_mine_item_service_indicator) {

    /**
     * bind 展示指标
     */
    override fun convert(helper: BaseViewHolder, item: ServiceIndicatorItem?) {
        // A null item skips binding, so a recycled holder keeps the texts from its last item.
        item?.let {
            // The font asset is read again on every bind, not cached.
            helper.setTypeface(R.id.tv_cancel_rate_value, getTypeface(mContext, "fonts/TG-TYPE-Bold.otf"))
            helper.setText(R.id.tv_cancel_rate_value, it.value)
            helper.setText(R.id.tv_cancel_rate_unit, it.index)
            // The TextView textSize setter treats ratio as sp, so a ratio of 12 gives 12sp unit
            // text.
            helper.getView<TextView>(R.id.tv_cancel_rate_unit).textSize = it.ratio
            helper.setText(R.id.tv_cancel_rate_title, it.level)
        }
    }

    private fun getTypeface(context: Context, fontPath: String): Typeface? {
        return Typeface.createFromAsset(context.assets, fontPath)
    }

}
