/*
 * Logs that the dial popup for an order with contact details was shown, passing no phone to the
 * tracker.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

internal class ContactPhonePopupExpoWithContact(
    private val fragment: OrderDetailFragment,
) : () -> Unit {
    override fun invoke() {
        trackExpo()
    }

    private fun trackExpo() {
        fragment.trackDialPopup(
            "order_contact_phone_popup_expo",
            "拨打电话弹窗-有联系方式",
        )
    }
}
