/*
 * Shows a brief, toast-like notice asking the driver to wait for the grab result. The dialog
 * cannot be cancelled by touch or back press, does not dim the screen behind it and dismisses
 * itself about 1.5 seconds after its view is created.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.zenverex.cdriver.order.R

class WaitingGrabResultDialog : DialogFragment() {
    companion object {

        fun show(activity: FragmentActivity) {
            WaitingGrabResultDialog().show(activity.supportFragmentManager, "WaitingGrabResultDialog")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setCanceledOnTouchOutside(false)
            isCancelable = false
            setStyle(STYLE_NORMAL, 0)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.hll_common_custom_toast, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dismissal is scheduled on MainHandler as soon as the view exists, 1500 ms later. If
        // the dialog is already gone by then, the safe call does nothing.
        MainHandler.postDelay({ dialog?.dismiss() }, 1500L)
        setupView(view)
    }

    private fun setupView(view: View) {
        view.findViewById<TextView>(R.id.tv_toast).text = "请等待抢单结果"
        // The layout supplies the toast-style text and icon, which are filled here with the
        // waiting message and an alert image.
        view.findViewById<ImageView>(R.id.iv_toast).setImageResource(R.mipmap.hll_common_toast_alert)
    }

    override fun onStart() {
        super.onStart()
        // Setting dimAmount to 0 and assigning the attributes back keeps the content behind the
        // notice undarkened.
        dialog?.window?.attributes = dialog?.window?.attributes?.also { attr ->
            attr.dimAmount = 0f
        }
    }
}
