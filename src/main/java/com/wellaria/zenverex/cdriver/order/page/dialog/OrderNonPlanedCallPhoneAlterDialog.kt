/*
 * Shows an alert that cannot be cancelled, with a phone number and three actions, and reports the
 * chosen action as an integer through a ResultSubjectHelper in the companion object. The static
 * show call builds and shows the dialog only when BeanUtils.isNotEmpty accepts the number, but
 * returns the helper's Observable either way. The init block sets the content view and sizes the
 * window before setupView looks up views by id. setPhoneNumber must run before setupView, which
 * reads the stored number to format the label.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wellaria.driver.common.extension.ResultSubjectHelper
import com.wellaria.driver.common.extension.doOnClick
import com.wellaria.driver.common.utils.BeanUtils
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.map.common.util.DisplayUtils
import io.reactivex.Observable

class OrderNonPlanedCallPhoneAlterDialog(context: Context) : Dialog(context) {

    private var phoneNumber: String? = null

    companion object {
        // Results: 1 = dial, 2 = cancel, 3 = change phone number
        internal val resultHelper = ResultSubjectHelper<Int>()

        fun show(activity: Activity, phoneNumber: String?): Observable<Int> {
            if (BeanUtils.isNotEmpty(phoneNumber)) {
                OrderNonPlanedCallPhoneAlterDialog(activity).let {
                    it.setPhoneNumber(phoneNumber)
                    it.setupView()
                    it.show()
                }
            }
            return resultHelper.createSubject()
        }
    }

    init {
        setContentView(R.layout.order_dialog_non_planed_call_phone)
        setCanceledOnTouchOutside(false)
        // With both cancel flags off, back presses and outside touches do not close the dialog, so
        // it ends only through one of its three actions.
        setCancelable(false)
        adjustLayout()
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    private fun adjustLayout() {
        window?.run {
            setBackgroundDrawable(ColorDrawable(0))
            val metrics = Resources.getSystem().displayMetrics
            // Width is the full screen width from the system display metrics minus 48dp of side
            // margin; height follows the content.
            setLayout(
                metrics.widthPixels - DisplayUtils.dp2px(context, 48f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun setupView() {
        findViewById<TextView>(R.id.tv_call_phone)?.run {
            val phoneNumber = phoneNumber?.let {
                // An 11-character number is split 3-4-4 with spaces, for example 12345678901
                // becomes 123 4567 8901; any other length is shown unchanged.
                if (it.length == 11) {
                    "${it.substring(0, 3)} ${it.substring(3, 7)} ${it.substring(7, it.length)}"
                } else {
                    it
                }
            }
            text = phoneNumber
        }

        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { onCancelClick(it) }
        findViewById<TextView>(R.id.btn_dial).setOnClickListener { onDialClick(it) }
        findViewById<TextView>(R.id.tv_phone_change)?.run {
            doOnClick(500) {
                resultHelper.notifyNext(3)
                dismiss()
            }
        }
    }

    private fun onCancelClick(view: View) {
        resultHelper.notifyNext(2)
        dismiss()
    }

    private fun onDialClick(view: View) {
        resultHelper.notifyNext(1)
        dismiss()
    }
}
