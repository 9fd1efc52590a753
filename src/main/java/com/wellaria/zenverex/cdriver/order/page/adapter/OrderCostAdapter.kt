/*
 * Binds expense lines into list rows: convert casts each element to ExpensesDetailItemInfo and
 * bindExpense shows its bill type name and a yuan amount. Title and amount switch to the same
 * color pair based on isConsult, so within one row they always match.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.utils.Converter
import com.wellaria.zenverex.cdriver.order.entity.response.ExpensesDetailItemInfo

class OrderCostAdapter(
    list: MutableList<Any>?
) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.order_recycler_view_order_cost_item, list) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Every non-null element must be an ExpensesDetailItemInfo or this cast throws
        // ClassCastException; a null element reaches bindExpense, which then binds nothing.
        bindExpense(holder, item as ExpensesDetailItemInfo?)
    }

    protected fun bindExpense(holder: BaseViewHolder, item: ExpensesDetailItemInfo?) {
        item?.run {
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            tvTitle.text = billTypeName
            if (isConsult) {
                tvTitle.setTextColor(Color.parseColor("#F23041"))
            } else {
                tvTitle.setTextColor(Color.parseColor("#FF8990A3"))
            }
            val tvContent = holder.getView<TextView>(R.id.tv_content)
            // priceFen goes through StringUtils2.toInt, then Converter turns the fen value into a
            // yuan string, and the unit suffix is appended last.
            tvContent.text =
                Converter.getInstance().fenToYuan(StringUtils2.toInt(priceFen)) + "元"
            if (isConsult) {
                tvContent.setTextColor(Color.parseColor("#F23041"))
            } else {
                tvContent.setTextColor(Color.parseColor("#FF8990A3"))
            }
        }
    }
}
