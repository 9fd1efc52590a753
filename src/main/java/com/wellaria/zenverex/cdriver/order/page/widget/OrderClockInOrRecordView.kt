/*
 * Shows a frame holding an inflated layout, with setters for its description and operator labels
 * and a click callback on the operator label.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.wellaria.zenverex.cdriver.order.R

class OrderClockInOrRecordView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.order_layout_point_clock_in_or_record, this)
    }

    /**
     * Each call looks the label up again and does nothing if it is absent; a null string shows
     * empty text.
     */
    fun setDescription(str: String?) { findViewById<TextView?>(R.id.tv_desc)?.let { it.text = str } }
    fun setOperator(str: String?) { findViewById<TextView?>(R.id.tv_operator)?.let { it.text = str } }
    fun setOnOperatorListener(listener: () -> Unit) {
        findViewById<TextView>(R.id.tv_operator).setOnClickListener { listener() }
    }
}
