/*
 * Shows a 40dp-tall bar that switches between a "new" text and a "finished" layout, both inflated
 * from one layout in the constructor. showRefresh picks which of the two is visible, and
 * isNewsStatus reads that state back; both act only while the view is attached.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.zenverex.cdriver.order.R

class GrabOrderNewsView : ConstraintLayout {

    private var newFreshText: TextView? = null
    private var freshFinishLayout: LinearLayout? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // All constructors chain to this one, so the layout is inflated exactly once per instance.
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.order_layout_grab_order_news, this)
        newFreshText = findViewById(R.id.tv_new_fresh)
        freshFinishLayout = findViewById(R.id.ll_fresh_finish)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to exactly 40dp whatever the parent asks; only the width spec
        // passes through.
        super.onMeasure(
            widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                DensityUtil.dp2px(40f),
                View.MeasureSpec.EXACTLY
            )
        )
    }

    fun showRefresh(show: Boolean) {
        // While detached, calls are ignored and the previous visibility stays as it was.
        if (!isAttachedToWindow) {
            return
        }
        newFreshText?.setVisible(show)
        // The two children always get opposite visibility, so only one shows at a time.
        freshFinishLayout?.setVisible(!show)
    }

    fun isNewsStatus(): Boolean? {
        // Gives false when detached, null if tv_new_fresh was not found, otherwise whether the
        // "new" text is VISIBLE.
        return if (!isAttachedToWindow) {
            false
        } else {
            newFreshText?.let { it.visibility == View.VISIBLE }
        }
    }

}
