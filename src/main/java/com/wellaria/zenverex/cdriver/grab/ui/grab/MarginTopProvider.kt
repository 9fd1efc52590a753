/*
 * Supplies a top margin in pixels, converted from zero density-independent pixels.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.utils.DensityUtil

internal object MarginTopProvider : () -> Int {
    override fun invoke(): Int = DensityUtil.dp2px(0f)
}
