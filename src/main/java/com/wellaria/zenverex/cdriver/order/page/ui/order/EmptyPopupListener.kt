/*
 * A popup listener that ignores every event, for popups that need no reaction.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.driver.common.widget.popup.CommonPopup

class EmptyPopupListener internal constructor() : CommonPopup.OnPopupListener {
    override fun onPopupEvent(popup: CommonPopup) {}
}
