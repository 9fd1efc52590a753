/*
 * Status header: the constructor that takes an attribute set inflates its layout, and setters fill
 * a title and a description line. The description can be shown or hidden on its own.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.zenverex.cdriver.order.R
import android.widget.TextView

class OrderStatusView : FrameLayout {
    private val tv_desc get() = findViewById<TextView>(R.id.tv_desc)
    private val tv_title get() = findViewById<TextView>(R.id.tv_title)

    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.order_layout_order_status, this)
    }


    fun setOrderDesc(desc: String?) {
        // Null becomes an empty string. Visibility is set separately through showOrderDesc, so
        // clearing the text does not hide the view.
        tv_desc?.text = desc ?: ""
    }

    fun showOrderDesc(show: Boolean){
        tv_desc.setVisible(show)
    }

    fun setOrderStatusTitle(title: String?) {
        tv_title.text = title
    }

}
