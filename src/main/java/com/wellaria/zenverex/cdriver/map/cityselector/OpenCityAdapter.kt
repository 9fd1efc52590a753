/*
 * Binds each HllCity to a list row that shows its Chinese name. A bold letter header is shown only
 * on the city flagged as the first of its pinyin group, and the header is hidden on every other
 * row.
 */
package com.wellaria.zenverex.cdriver.map.cityselector

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.zenverex.cdriver.common.map.entity.HllCity
import com.wellaria.zenverex.cdriver.map.R

class OpenCityAdapter : BaseQuickAdapter<HllCity, BaseViewHolder>(R.layout.item_city_selector, null) {

    override fun convert(holder: BaseViewHolder, o: HllCity) {
        bindCityItem(holder, o)
    }

    protected fun bindCityItem(holder: BaseViewHolder, city: HllCity) {
        holder.getView<TextView>(R.id.public_cityhot_item_textview).setText(city.nameCn)
        if (city.isPingyinFirst) {
            holder.getView<TextView>(R.id.alpha).setVisibility(View.VISIBLE)
            holder.getView<TextView>(R.id.alpha).setText(city.nameSort)
            //字母粗体显示
            holder.getView<TextView>(R.id.alpha).getPaint().setFakeBoldText(true)
        } else {
            // Rows are recycled, so the header must be hidden explicitly or a reused row would
            // keep a previous city's letter.
            holder.getView<TextView>(R.id.alpha).setVisibility(View.GONE)
        }

    }

}
