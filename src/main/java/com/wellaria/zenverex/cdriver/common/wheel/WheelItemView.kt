package com.wellaria.zenverex.cdriver.common.wheel

import android.content.Context
import android.widget.NumberPicker

/**
 * A wheel of [WheelItem]s on the platform NumberPicker: shows each item's text and reports the
 * selected index.
 */
class WheelItemView(context: Context) : NumberPicker(context) {

    fun interface OnSelectedListener {
        fun onSelected(context: Context, selectedIndex: Int)
    }

    private var onSelectedListener: OnSelectedListener? = null

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        setOnValueChangedListener { _, _, newVal -> onSelectedListener?.onSelected(context, newVal) }
    }

    fun setShowCount(count: Int) {
        // NumberPicker always shows three rows; the count only sizes the view.
        minimumHeight = count * (textSize.toInt() + paddingTop)
    }

    fun setItemVerticalSpace(space: Int) {
        setPadding(paddingLeft, space / 2, paddingRight, space / 2)
    }

    fun setItems(items: Array<out WheelItem>?) {
        val texts = items?.map { it.showText }?.toTypedArray()
        displayedValues = null
        minValue = 0
        maxValue = if (texts.isNullOrEmpty()) 0 else texts.size - 1
        displayedValues = if (texts.isNullOrEmpty()) arrayOf("") else texts
    }

    fun setSelectedIndex(index: Int, smooth: Boolean) {
        value = index
        onSelectedListener?.onSelected(context, index)
    }

    fun setOnSelectedListener(listener: OnSelectedListener) {
        onSelectedListener = listener
    }
}
