package com.wellaria.driver.common.widget.exposure.model

/**
 * Told which list positions became visible: [exposePosition] for the first time since the last
 * reset, [repeatPosition] for those visible again.
 */
interface OnExposeCallback {
    fun onExpose(exposePosition: List<Int>, repeatPosition: List<Int>)
}
