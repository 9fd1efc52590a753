package com.wellaria.zenverex.cdriver.order.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.wellaria.driver.common.utils.PhoneUtils
import com.wellaria.zenverex.cdriver.order.page.dialog.OrderNonPlanedInputPhoneNumberAlterDialog
import com.wellaria.zenverex.cdriver.order.showDialPhoneNumberDialog
import com.wellaria.zenverex.cdriver.order.showInputPhoneNumberDialog

/**
 * The dial and input-number dialogs for a plain Activity (the navigation page). Both hand the
 * number to PhoneUtils.callPhone, the way the fragment's dialogs do; the callers never ask for
 * the call permission (forceUseCallPhonePermission = false).
 */
object PhoneDialogHelper {

    fun showDialPhoneDialog(
        activity: Activity,
        phoneNumber: String?,
        contactName: String?,
        forceUseCallPhonePermission: Boolean,
        trackClick: (String) -> Unit
    ) {
        (activity as? FragmentActivity).showDialPhoneNumberDialog(phoneNumber, contactName, trackClick)
    }

    fun showInputPhoneDialog(
        activity: Activity,
        forceUseCallPhonePermission: Boolean,
        trackClick: (String) -> Unit
    ) {
        if (activity is FragmentActivity) {
            activity.showInputPhoneNumberDialog(trackClick)
            return
        }
        OrderNonPlanedInputPhoneNumberAlterDialog.show(activity).subscribe {
            if (it.isNullOrEmpty()) {
                trackClick("取消")
            } else {
                PhoneUtils.callPhone(it)
                trackClick("立即呼叫")
            }
        }
    }
}
