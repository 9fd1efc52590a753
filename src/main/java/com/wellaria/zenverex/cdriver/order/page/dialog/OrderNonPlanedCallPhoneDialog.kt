/*
 * Shows a non-cancelable dialog for a phone number and reports the driver's choice through a
 * result helper shared by every instance. The companion's show opens the dialog only for a
 * non-empty phone, passing it in the arguments, and returns the helper's subject either way. Each
 * button sends a code (1 dial, 2 cancel, 3 change phone) and dismisses; destroying the view sends
 * a close notice.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.wellaria.driver.common.extension.ResultSubjectHelper
import com.wellaria.driver.common.extension.doOnClick
import com.wellaria.driver.common.utils.BeanUtils
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.map.common.util.DisplayUtils
import io.reactivex.Observable

class OrderNonPlanedCallPhoneDialog : DialogFragment() {

    private var extraData: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together with isCancelable = false, outside touches and the back key cannot close the
        // dialog, so only the three buttons end it.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        setStyle(STYLE_NO_TITLE, 0)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.order_dialog_non_planed_call_phone, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before setupView, which reads extraData to fill the number text.
        initData()
        adjustLayout()
        setupView()
    }

    private fun initData() {
        extraData = arguments?.getString("extra_data")
    }

    private fun adjustLayout() {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Width is the full screen width less 48dp; on a 1080px-wide screen at density 3 that
            // is 1080 - 144 = 936px.
            val dm = Resources.getSystem().displayMetrics
            val marginPx = DisplayUtils.dp2px(this@OrderNonPlanedCallPhoneDialog.context, 48f)
            setLayout(dm.widthPixels - marginPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, so it follows any notifyNext a button already sent.
        resultHelper.notifyClose()
    }

    private fun setupView() {
        view?.apply {
            val tvCallPhone = findViewById<TextView>(R.id.tv_call_phone)
            // A null argument leaves the text null; an 11-digit string such as "12345678901" shows
            // as "123 4567 8901", and any other length is shown unchanged.
            tvCallPhone?.text = (extraData as? CharSequence)?.let {
                // An 11-digit number is shown grouped as 3-4-4
                if (it is String && it.length == 11) {
                    return@let StringBuilder().apply {
                        append(it.substring(0, 3))
                        append(" ")
                        append(it.substring(3, 7))
                        append(" ")
                        append(it.substring(7, it.length))
                    }
                }
                return@let it
            }
            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                resultHelper.notifyNext(2)
                dismiss()
            }
            findViewById<TextView>(R.id.btn_dial).setOnClickListener {
                resultHelper.notifyNext(1)
                dismiss()
            }
            findViewById<TextView>(R.id.tv_phone_change)?.doOnClick(500) {
                resultHelper.notifyNext(3)
                dismiss()
            }
        }
    }

    companion object {
        /**
         * One helper for all instances, so every caller of show gets its subject from the same
         * source.
         */
        internal val resultHelper = ResultSubjectHelper<Int>()

        fun show(activity: FragmentActivity, phone: String?): Observable<Int> {
            if (BeanUtils.isNotEmpty(phone)) {
                OrderNonPlanedCallPhoneDialog().apply {
                    arguments = Bundle().apply {
                        putString("extra_data", phone)
                    }
                }.show(activity.supportFragmentManager, "OrderNonPlanedCallPhoneDialog")
            }
            // Returned even when the phone is empty and no dialog is shown.
            return resultHelper.createSubject()
        }
    }
}
