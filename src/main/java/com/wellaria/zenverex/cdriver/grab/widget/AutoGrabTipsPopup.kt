/*
 * Builds a popup window showing the automatic-grab tips layout, whose close icon dismisses it; the
 * builder adds no other behaviour.
 */
package com.wellaria.zenverex.cdriver.grab.widget

import android.content.Context
import android.view.View
import com.wellaria.driver.common.widget.popup.BasePopupWindow
import com.wellaria.zenverex.cdriver.grab.R

/**
 *  @des 自动抢单提示
 */
class AutoGrabTipsPopup {
    class AutoGrabTipsPopupBuilder(context: Context) : BasePopupWindow.Builder(context) {
        init {
            setContentView(R.layout.grab_layout_auto_grab_tips)
            findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        }
    }
}
