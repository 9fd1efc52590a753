/*
 * Told when a tab becomes selected, or when the selected tab is tapped again.
 */
package com.wellaria.driver.common.widget.tablayout

interface OnTabSelectListener {
    fun onTabSelect(position: Int)

    fun onTabReselect(position: Int)
}
