/*
 * Logs a click in the dial popup shown when the order has no contact details, passing the phone
 * shown in the popup.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI

internal class ContactPhonePopupClickNoContact(
    private val fragment: OrderDetailFragment,
) : (String) -> Unit {
    override fun invoke(phone: String) = invokeClick(phone)

    private fun invokeClick(phone: String) {
        fragment.trackDialPopup(
            "order_contact_phone_popup_click",
            "拨打电话弹窗-无联系方式",
            phone,
        )
        // The with-contact handler sends no second report, but this one also reports a
        // driver-contacts-user popup click.
        OrderTrackAPI.driverContactUserPopupClick()
    }
}
