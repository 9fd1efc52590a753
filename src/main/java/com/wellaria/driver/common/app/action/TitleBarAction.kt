/*
 * Finds the first TitleBar beneath a view group by depth-first search, returning null for a null
 * group or when none exists.
 */
package com.wellaria.driver.common.app.action

import android.view.ViewGroup
import com.wellaria.driver.common.widget.titlebar.TitleBar
import com.wellaria.driver.common.widget.titlebar.TitleBarCallback

interface TitleBarAction : TitleBarCallback {

    fun obtainTitleBar(group: ViewGroup?): TitleBar? {
        group ?: return null
        for (index in 0 until group.childCount) {
            val child = group.getChildAt(index)
            if (child is TitleBar) {
                return child
            }
            // Recurse into nested groups before later siblings, so a deeper bar in an earlier
            // child wins.
            if (child is ViewGroup) {
                val titleBar = obtainTitleBar(child)
                if (titleBar != null) {
                    return titleBar
                }
            }
        }
        return null
    }
}
