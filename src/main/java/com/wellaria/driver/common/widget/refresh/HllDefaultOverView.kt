/*
 * Default refresh indicator that inflates a rotating icon and a status label. The overridden state
 * hooks switch the label between the pull, release and refreshing prompts. They also start a
 * rotation while refreshing and clear it on finish.
 */
package com.wellaria.driver.common.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.wellaria.driver.common.R

class HllDefaultOverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : HllOverView(context, attrs, defStyle) {

    private var statusText: TextView? = null
    private var rotateView: View? = null

    /**
     * Both fields stay null until this runs, and the safe calls below then do nothing.
     */
    override fun init() {
        LayoutInflater.from(context).inflate(R.layout.hll_common_refresh_overview, this, true)

        rotateView = findViewById(R.id.iv_rotate)
        statusText = findViewById(R.id.text)
    }

    override fun onVisible() {
        statusText?.text = "下拉刷新"
    }

    override fun onOver() {
        statusText?.text = "松开刷新"
    }

    override fun onRefresh() {
        statusText?.text = "正在刷新..."
        val animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
        // Linear interpolation keeps the spin at constant speed instead of the default easing.
        animation.interpolator = LinearInterpolator()
        rotateView?.startAnimation(animation)
    }

    override fun onOffsetChanged(offset: Int, total: Int) {

    }

    override fun onFinish() {
        rotateView?.clearAnimation()
    }
}
