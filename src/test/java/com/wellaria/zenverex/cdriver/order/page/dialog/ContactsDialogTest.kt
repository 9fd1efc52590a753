/*
 * Opens OrderNonPlanedPhoneContactsAlterDialog on a plain activity and reads the latest dialog
 * through ShadowDialog. The first test checks that the recommended contact heads the sheet and
 * that a note names the other role using its number. The second taps the close icon and checks
 * that the returned stream completes without a value.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.OrderContractInfoItemResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The contacts sheet puts the recommended contact on top and lists the others with a phone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactsDialogTest {

    /**
     * Wraps the response constructor so each contact reads as type, name, phone, sort and
     * recommended flag, all as strings.
     */
    private fun contact(type: String, name: String, tel: String, sort: String, recommended: String) =
        OrderContractInfoItemResponse(false, type, name, tel, "", sort, recommended)

    @Test
    fun recommendedContactOnTopOthersListedSameNumberNoted() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Contact one is recommended, and contact two shares its name and number with type 2.
        // Contact three is another type-2 contact, and contact four has no phone. The
        // other-contacts list must hold 2, leaving out the recommended contact and the one without
        // a phone.
        OrderNonPlanedPhoneContactsAlterDialog.show(activity, arrayListOf(
            contact("1", "张三", "13800000001", "1", "1"),
            contact("2", "张三", "13800000001", "2", "0"),
            contact("2", "李四", "13800000002", "3", "0"),
            contact("0", "王五", "", "0", "0")
        ), "test", 1L)

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("装货人-张三", dialog.findViewById<TextView>(R.id.tv_recommend_name).text.toString())
        val sameNumber = dialog.findViewById<TextView>(R.id.tv_recommend_desc)
        assertEquals(View.VISIBLE, sameNumber.visibility)
        // The type-2 entry with the recommended contact's number is what produces this note.
        assertEquals("该联系人也是卸货人1", sameNumber.text.toString())
        assertEquals(2, dialog.findViewById<RecyclerView>(R.id.rv_other_contacts).adapter!!.itemCount)
    }

    @Test
    fun closeIconEndsTheStreamTheCallerWaitsOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = OrderNonPlanedPhoneContactsAlterDialog.show(activity, arrayListOf(
            contact("1", "张三", "13800000001", "1", "1")
        ), "test", 1L).test()

        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.iv_close).performClick()

        assertFalse(dialog.isShowing)
        // Closing must complete the stream without emitting, so the caller gets no number.
        result.assertNoValues().assertComplete()
    }
}
