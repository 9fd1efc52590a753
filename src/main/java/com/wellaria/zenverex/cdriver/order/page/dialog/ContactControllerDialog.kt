/*
 * Shows a bottom-sheet dialog that the user can't cancel, listing control users parsed from a JSON
 * string. show() puts the string into the fragment arguments, shows the dialog and returns an
 * Observable from the shared companion resultHelper. setupView parses the list once the view
 * exists; tapping a user dials their number and dismisses the dialog. onDestroyView then calls
 * notifyClose on the helper.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wellaria.driver.common.extension.ResultSubjectHelper
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.PhoneUtils
import com.wellaria.driver.common.widget.recyclerview.HllRecyclerView
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.ControlUserResponse
import com.wellaria.zenverex.cdriver.order.setupControlUserRecycleView
import io.reactivex.Observable
import me.drakeet.multitype.MultiTypeAdapter

class ContactControllerDialog : BottomSheetDialogFragment() {
    companion object {
        private const val ARG_CONTROL_USER_LIST = "arg_control_user_list"
        /**
         * A single helper in the companion, shared by every instance and every show() call.
         */
        internal val resultHelper = ResultSubjectHelper<ControlUserResponse>()

        fun show(
            activity: FragmentActivity,
            controllerListString: String?
        ): Observable<ControlUserResponse> {
            ContactControllerDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_CONTROL_USER_LIST, controllerListString)
                }
            }.show(activity.supportFragmentManager, "ContactControllerDialog")
            return resultHelper.createSubject()
        }
    }

    private lateinit var adapter: MultiTypeAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.order_dialog_contact_controller, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
            // With both flags set, neither an outside tap nor back closes the sheet; only the
            // close button or picking a user dismisses it.
            this@ContactControllerDialog.isCancelable = false
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onResume() {
        super.onResume()
        // The parent is the sheet container around the inflated layout; clearing its color leaves
        // only the layout's own background visible.
        view?.run {
            if (parent is ViewGroup) {
                (parent as ViewGroup).setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every dismissal path, including the close button and a user pick.
        resultHelper.notifyClose()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window background is cleared as well, so nothing behind the sheet is tinted by it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun setupView() {
        // Parsed again each time the view is created, from the string passed to show().
        val controlUserList =
            GsonUtils.fromJsonToList(
                arguments?.getString(ARG_CONTROL_USER_LIST),
                ControlUserResponse::class.java
            ) as ArrayList<ControlUserResponse>
        adapter = MultiTypeAdapter()
        // The layout must contain btn_close; the !! throws if it is missing.
        view?.findViewById<ImageView>(R.id.btn_close)!!.setOnClickListener {
            dismiss()
        }
        view?.findViewById<HllRecyclerView>(R.id.control_user_recycler_view)?.let {
            it.setupControlUserRecycleView(
                context, adapter, controlUserList
            ) { user ->
                PhoneUtils.callPhone(user.phoneNo)
                // Dismissing here leads to onDestroyView, so picking a user also ends in
                // notifyClose.
                dismiss()
            }
        }
    }

}
