package com.wellaria.driver.common.foundation.util.resource

import android.view.ViewGroup
import com.wellaria.driver.common.R

/**
 * The sizes and styles that the common dialogs and popups share.
 */
object ResourceStrings {

    @JvmStatic
    fun getWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    @JvmStatic
    fun defaultTextAppearance(): Int = R.style.hll_common_dialog_text

    @JvmStatic
    fun dialogAnimStyle(): Int = android.R.style.Animation_Dialog

    @JvmStatic
    fun getString(): Int = android.R.style.Animation_Dialog
}
