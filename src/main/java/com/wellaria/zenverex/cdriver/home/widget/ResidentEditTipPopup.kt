/*
 * Shows a one-time tip popup below an anchor view and dismisses it after three seconds. showPopup
 * builds the window and reads a persisted flag from the default KvEngine store. If the tip has not
 * been shown yet, it saves the flag, shows the popup 20 pixels to the left and posts a delayed
 * dismiss on the main handler. The popup is returned in every case, even when it is never shown.
 */
package com.wellaria.zenverex.cdriver.home.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.zenverex.cdriver.home.R

class ResidentEditTipPopup(context: Context?, anchorView: View) : PopupWindow(context) {

    private val context: Context?
    private val anchorView: View

    companion object {
        fun createPopup(context: Context?, anchorView: View): ResidentEditTipPopup {
            return ResidentEditTipPopup(context, anchorView)
        }

        fun showPopup(context: Context?, anchorView: View): ResidentEditTipPopup {
            val popup = createPopup(context, anchorView)
            // The tip is shown only once; it dismisses itself after three seconds
            if(!popup.wasTipShown()) {
                // The flag is saved before showing, so later calls skip the tip even if this popup
                // is dismissed early.
                popup.persistTipShown()
                popup.showAsDropDown(anchorView, -20, 0, Gravity.START)
                MainHandler.postDelay({
                    popup.dismiss()
                }, 3_000L)
            }

            return popup
        }
    }

    init {
        this.context = context
        this.anchorView = anchorView

        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true

        val contentView: View = LayoutInflater.from(context).inflate(R.layout.home_layout_resident_area_pop, null)
        setContentView(contentView)
    }

    private fun persistTipShown() {
        KvEngine.withDefault().put("have_shown_resident_region", true)
    }

    private fun wasTipShown(): Boolean {
        return KvEngine.withDefault().getBoolean("have_shown_resident_region", false)
    }

}
