package com.wellaria.driver.common.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The header a HllRefreshLayout pulls down: how far it must be pulled to refresh, how much a pull
 * is damped before and after that height, and what it shows in each state.
 */
abstract class HllOverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    var state: HllRefreshState = HllRefreshState.STATE_INIT

    /** Pulling the header past this height (66dp) and letting go refreshes. */
    var pullRefreshHeight: Int = (66 * resources.displayMetrics.density).toInt()

    var minDamp: Float = 1.6f

    var maxDamp: Float = 2.2f

    init {
        init()
    }

    abstract fun init()

    abstract fun onVisible()

    abstract fun onOver()

    abstract fun onRefresh()

    abstract fun onOffsetChanged(offset: Int, total: Int)

    abstract fun onFinish()
}
