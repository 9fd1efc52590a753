/*
 * Shows a bottom sheet with a contact name and phone number and reports the user's choice through
 * a shared ResultSubjectHelper. Tapping the contact line sends true and the cancel button sends
 * false. The static show call attaches a new fragment with the two strings in its arguments and
 * returns the helper's Observable. Once the view exists, setupView reads those arguments, and each
 * click handler notifies the helper before dismissing. onDestroyView then calls notifyClose, so
 * any click result is sent before the close.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wellaria.driver.common.extension.ResultSubjectHelper
import com.wellaria.zenverex.cdriver.order.R
import io.reactivex.Observable

class DialPhoneNumberDialog : BottomSheetDialogFragment() {

    companion object {
        private val tag: String = "DialPhoneNumberDialog"
        /**
         * Lives in the companion object, so every instance of this dialog reports through this one
         * helper.
         */
        internal val resultHelper = ResultSubjectHelper<Boolean>()

        fun show(
            activity: FragmentActivity,
            phoneNumber: String?,
            contactName: String?
        ): Observable<Boolean> {
            DialPhoneNumberDialog().apply {
                arguments = Bundle().apply {
                    putString("phone_number", phoneNumber)
                    putString("contact_name", contactName)
                }
            }.show(activity.supportFragmentManager, tag)
            // The subject is created after show is requested; fragment transactions commit
            // asynchronously, so no click can reach the helper before this returns.
            return resultHelper.createSubject()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.order_dialog_dial_phone_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onResume() {
        super.onResume()
        // Sets the sheet's parent container to color 0, which has zero alpha, so only the inflated
        // layout is visible; in onResume the view is already attached to that parent.
        view?.parent?.run {
            (this as? ViewGroup)?.setBackgroundColor(
                0
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resultHelper.notifyClose()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(0))
        }
    }

    private fun setupView() {
        // The keys read here must match the ones written in show, or the label stays as inflated.
        arguments?.run {
            val phoneNumber = getString("phone_number")
            val contactName = getString("contact_name")
            view?.findViewById<TextView>(R.id.tv_driver_contact_info)?.run {
                text = "$contactName $phoneNumber"
            }
        }
        requireView().findViewById<TextView>(R.id.tv_driver_contact_info)
            .setOnClickListener { onContactClick(it) }
        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener { onCancelClick(it) }
    }

    private fun onContactClick(view: View) {
        resultHelper.notifyNext(true)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        resultHelper.notifyNext(false)
        dismiss()
    }
}
