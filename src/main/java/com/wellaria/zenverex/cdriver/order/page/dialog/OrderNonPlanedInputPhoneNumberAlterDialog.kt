/*
 * Shows a modal phone-number dialog and reports the outcome to callers through a result helper
 * held in the companion object, so every instance shares it. show() opens the dialog and returns
 * the Observable from createSubject(). The cancel button emits an empty string. The dial button
 * emits the entered text only when checkPhone passes, and otherwise reveals the error view. Both
 * exits hide the keyboard and dismiss.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.wellaria.driver.common.extension.ResultSubjectHelper
import com.wellaria.driver.common.extension.hideSoftKeyboard
import com.wellaria.driver.common.extension.openSoftKeyboard
import com.wellaria.driver.common.widget.HllCommonEditText
import com.wellaria.zenverex.cdriver.order.R
import io.reactivex.Observable

class OrderNonPlanedInputPhoneNumberAlterDialog(context: Context) : Dialog(context) {

    companion object {

        private val resultHelper = ResultSubjectHelper<String>()

        internal fun getResultHelper(): ResultSubjectHelper<String> {
            return resultHelper
        }

        fun show(activity: Activity): Observable<String> {
            val dialog = OrderNonPlanedInputPhoneNumberAlterDialog(activity)
            dialog.show()
            // Results reach subscribers later, when a button is clicked, since nothing is emitted
            // while the dialog opens.
            return getResultHelper().createSubject()
        }

    }

    init {
        setContentView(R.layout.order_dialog_non_planed_input_phone_number)
        setCanceledOnTouchOutside(false)
        // With back press and outside touches disabled, the two buttons are the only way to close
        // the dialog, and each of them emits a result.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setupView()
    }

    private fun setupView() {
        val etPhone = findViewById<HllCommonEditText>(R.id.et_phone)
        etPhone?.apply {
            setCNPhoneType()
            // Focus is requested before the listener below is attached, so this first focus does
            // not pass through it.
            requestFocus()
            onFocusChangeListener =
                    View.OnFocusChangeListener { view, hasFocus ->
                        if (hasFocus) {
                            context.openSoftKeyboard(this@OrderNonPlanedInputPhoneNumberAlterDialog.findViewById<HllCommonEditText>(R.id.et_phone)!!)
                        } else
                            hideSoftKeyboard()
                    }
        }
        findViewById<TextView>(R.id.btn_cancel)!!.apply {

            setOnClickListener {
                // An empty string is how cancellation is told apart from a dialed number.
                resultHelper.notifyNext("")
                hideSoftKeyboard()
                dismiss()
            }
        }
        findViewById<TextView>(R.id.btn_dial)!!.apply {

            setOnClickListener {
                if (checkPhone()) {
                    resultHelper.notifyNext(etPhone?.getTextEx() ?: "")
                    // The error view is hidden only on success; a failed attempt leaves it visible
                    // until the next valid entry.
                    this@OrderNonPlanedInputPhoneNumberAlterDialog.findViewById<TextView>(R.id.tv_error)?.visibility = View.GONE
                    hideSoftKeyboard()
                    dismiss()
                } else {
                    this@OrderNonPlanedInputPhoneNumberAlterDialog.findViewById<TextView>(R.id.tv_error)?.visibility = View.VISIBLE
                }
            }
        }
    }

    // Accepts 11-digit numbers starting with "1"
    private fun checkPhone(): Boolean {
        val phoneNumber = findViewById<HllCommonEditText>(R.id.et_phone)?.getTextEx() ?: ""
        // Only the length and the first character are tested, so "12345678901" passes and
        // "01234567890" fails.
        return phoneNumber.length == 11 && phoneNumber.startsWith("1")
    }

    private fun hideSoftKeyboard() {
        findViewById<HllCommonEditText>(R.id.et_phone)!!.clearFocus()
        context.hideSoftKeyboard(findViewById<HllCommonEditText>(R.id.et_phone)!!)
    }

}
