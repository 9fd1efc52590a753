/*
 * Shows a tip popup beside an anchor view at most once, keeping a have-shown flag in the default
 * KvEngine store. The companion's show builds an instance and reads the flag through one private
 * helper. Only when the flag is unset does it write the flag with the other helper, drop the popup
 * below the anchor and schedule dismissal three seconds later.
 */
package com.wellaria.zenverex.cdriver.ucenter.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.zenverex.cdriver.ucenter.R

/**
 * description : 常驻区域引导修改弹窗
 */
class ResidentEditTipPopup(private val context: Context?, private val anchorView: View) : PopupWindow(context) {


    init {
        // A background drawable is set so that touches outside the focusable popup can dismiss it.
        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        val root = LayoutInflater.from(context).inflate(R.layout.ucenter_layout_resident_area_pop, null)
        contentView = root
    }

    private fun haveShownResidentEditTipPopup() {
        val defaultKV = KvEngine.withDefault()
        defaultKV.putBoolean("have_shown_resident_region", true)
    }

    private fun showedResidentEditTipPopup(): Boolean {
        val defaultKV = KvEngine.withDefault()
        return defaultKV.getBoolean("have_shown_resident_region", false)
    }

    companion object {

        fun show(context: Context?, anchorView: View): ResidentEditTipPopup {
            val popup = newInstance(context, anchorView)
            // The flag is written before showing; when it is already set, the popup is returned
            // without being shown.
            if (!popup.showedResidentEditTipPopup()) {
                popup.haveShownResidentEditTipPopup()
                popup.showAsDropDown(anchorView, -20, 0, Gravity.START)
                MainHandler.postDelay({
                    popup.dismiss()
                }, 3000)

            }
            return popup
        }

        fun newInstance(context: Context?, anchorView: View): ResidentEditTipPopup {
            return ResidentEditTipPopup(context, anchorView)
        }
    }
}
