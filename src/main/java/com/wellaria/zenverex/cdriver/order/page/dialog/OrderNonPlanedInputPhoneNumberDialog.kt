/*
 * Shows a phone-number entry dialog that the user cannot dismiss by tapping outside or pressing
 * back, and reports the outcome as a String through a companion-level ResultSubjectHelper. show()
 * attaches the fragment and returns the subject's Observable. Cancel emits an empty string; Dial
 * emits the entered text only if it passes checkPhone, and otherwise reveals the error label. When
 * the view is destroyed, notifyClose is called on the helper, which every instance shares.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.wellaria.driver.common.extension.ResultSubjectHelper
import com.wellaria.driver.common.extension.hideSoftKeyboard as hideSoftKeyboardOf
import com.wellaria.driver.common.extension.openSoftKeyboard
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.driver.common.widget.HllCommonEditText
import com.wellaria.zenverex.cdriver.order.R
import io.reactivex.Observable

class OrderNonPlanedInputPhoneNumberDialog : DialogFragment() {

    companion object {
        internal val resultHelper = ResultSubjectHelper<String>()

        /**
         * The subject is created right after show(), which commits asynchronously, so it exists
         * before any button in this dialog can be tapped.
         */
        fun show(activity: FragmentActivity): Observable<String> {
            val fragment = OrderNonPlanedInputPhoneNumberDialog()
            fragment.show(activity.supportFragmentManager, "OrderNonPlanedInputPhoneNumberDialog")
            return resultHelper.createSubject()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        // With tap-outside and back dismissal off, the Cancel and Dial buttons are the dialog's
        // own ways to close and emit a value.
        isCancelable = false
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.order_dialog_non_planed_input_phone_number,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onResume() {
        super.onResume()
        // Posting defers opening the keyboard until the main thread finishes the current resume
        // work, so the field is on screen and attached.
        MainHandler.post {
            context.openSoftKeyboard(
                requireView().findViewById<EditText>(R.id.et_phone)
            )
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every teardown, including after the buttons have already emitted through
        // notifyNext and dismissed.
        resultHelper.notifyClose()
    }

    private fun setupView() {
        val etPhone = view?.findViewById<HllCommonEditText>(R.id.et_phone)
        etPhone?.let {
            etPhone.setCNPhoneType()
            etPhone.requestFocus()
            // Getting focus opens the keyboard and losing it hides it; hideSoftKeyboard clears
            // focus first.
            etPhone.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    etPhone.context.openSoftKeyboard(
                        requireView().findViewById<EditText>(R.id.et_phone)
                    )
                } else {
                    hideSoftKeyboard()
                }
            }
        }

        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            // Cancellation is signalled by an empty string, so subscribers cannot tell it apart
            // from an empty submitted value.
            resultHelper.notifyNext("")
            hideSoftKeyboard()
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.btn_dial).setOnClickListener {
            val isCheckPhone = checkPhone()
            if (isCheckPhone) {
                resultHelper.notifyNext(etPhone?.textEx ?: "")
                view?.findViewById<TextView>(R.id.tv_error)?.visibility = View.GONE
                hideSoftKeyboard()
                dismiss()
            } else {
                view?.findViewById<TextView>(R.id.tv_error)?.visibility = View.VISIBLE
            }
        }
    }

    // Valid numbers have 11 digits and start with "1".
    private fun checkPhone(): Boolean {
        val phone = view?.findViewById<HllCommonEditText>(R.id.et_phone)?.textEx ?: ""
        // For example, 13800138000 passes, 23800138000 fails on the first digit, and 1380013800
        // fails with ten characters.
        return phone.length == 11 && phone.startsWith("1")
    }

    private fun hideSoftKeyboard() {
        requireView().findViewById<HllCommonEditText>(R.id.et_phone).clearFocus()
        context.hideSoftKeyboardOf(
            requireView().findViewById<EditText>(R.id.et_phone)
        )
    }
}
