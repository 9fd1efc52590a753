/*
 * Logs a click in the dial popup shown when contact details exist, passing the phone to the
 * fragment's tracker and sending no other report.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

internal class ContactPhonePopupClickWithContact(
    private val fragment: OrderDetailFragment,
) : (String) -> Unit {
    override fun invoke(phone: String) = invokeClick(phone)

    private fun invokeClick(phone: String) {
        fragment.trackDialPopup(
            "order_contact_phone_popup_click",
            "拨打电话弹窗-有联系方式",
            phone,
        )
    }
}
