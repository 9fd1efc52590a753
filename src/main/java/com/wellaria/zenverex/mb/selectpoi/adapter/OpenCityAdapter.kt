/*
 * Binds VanOpenCity entries to city selector rows, setting the name and, for entries marked
 * isPingyinFrist, a bold nameSort header above it.
 */
package com.wellaria.zenverex.mb.selectpoi.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.zenverex.mapbusiness.R
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity

class OpenCityAdapter protected constructor() : BaseQuickAdapter<Any?, BaseViewHolder?>(R.layout.item_city_selector) {
    public override fun convert(holder: BaseViewHolder?, item: Any?) {
        // The untyped override casts and forwards; a null holder or item, or an item that is not a
        // VanOpenCity, throws.
        convert(holder!!, (item as VanOpenCity?)!!)
    }

    fun convert(holder: BaseViewHolder, vanOpenCity: VanOpenCity) {
        holder.getView<TextView>(R.id.public_cityhot_item_textview).setText(vanOpenCity.name)
        if (vanOpenCity.isPingyinFrist) {
            holder.getView<View>(R.id.alpha).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.alpha).setText(vanOpenCity.nameSort)
            holder.getView<TextView>(R.id.alpha).getPaint().setFakeBoldText(true)
        } else {
            // Hiding it explicitly keeps a recycled row from showing a header left over from an
            // earlier binding.
            holder.getView<View>(R.id.alpha).visibility = View.GONE
        }
    }
}
