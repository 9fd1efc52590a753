/*
 * Shows the number dialog on a FragmentActivity and finds its fragment by tag once the main looper
 * has run. It then types two numbers and taps dial after each. Only a number that passes the check
 * may reach the subscriber.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.wellaria.zenverex.cdriver.order.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The manual number a driver dials must be an 11-digit number starting with 1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputPhoneNumberDialogTest {

    @Test
    fun badNumberShowsTheErrorAndAGoodOneIsDialed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialed = mutableListOf<String>()
        OrderNonPlanedInputPhoneNumberDialog.show(activity).subscribe { dialed.add(it) }
        // Idling lets the fragment transaction commit so that findFragmentByTag can find the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("OrderNonPlanedInputPhoneNumberDialog") as DialogFragment).requireView()

        // 2380000000 has ten digits and starts with 2, so it fails: the error shows and nothing is
        // emitted.
        dialog.findViewById<EditText>(R.id.et_phone).setText("2380000000")
        dialog.findViewById<TextView>(R.id.btn_dial).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<TextView>(R.id.tv_error).visibility)
        assertTrue(dialed.isEmpty())

        // 13800000000 has 11 digits and starts with 1, so it is emitted exactly once.
        dialog.findViewById<EditText>(R.id.et_phone).setText("13800000000")
        dialog.findViewById<TextView>(R.id.btn_dial).performClick()
        assertEquals(listOf("13800000000"), dialed)
    }
}
