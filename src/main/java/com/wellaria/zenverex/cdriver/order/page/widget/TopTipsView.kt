/*
 * Inflates a tips banner into itself and lets callers show or hide it and change its text, with a
 * close icon that hides it.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.zenverex.cdriver.order.R

class TopTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        inflate(context, R.layout.order_layout_top_tips, this)
    }

    /** 显示提示文案
     * @param visible 是否显示根布局
     * @param tips 提示文案，为空时不修改
     */
    fun setTips(visible: Boolean, tips: String? = null) {
        // Only the banner's root is shown or hidden; this view itself keeps its own visibility.
        findViewById<ConstraintLayout>(R.id.root_top_tips)?.setVisible(visible)
        if (tips != null) {
            // A null tips keeps whatever text the previous call set.
            findViewById<AppCompatTextView>(R.id.tv_top_tips_txt)?.text = tips
        }
        // The listener is set again on each call; closing only hides the root, so a later
        // setTips(true) shows it again.
        findViewById<AppCompatImageView>(R.id.iv_top_tips_close)?.setOnClickListener {
            findViewById<ConstraintLayout>(R.id.root_top_tips)?.setVisible(false)
        }
    }
}
