/*
 * Shows the listening assistant dialog on the given layout, reading the auto-grab and cross-city
 * switches from the view model at each call so the dialog gets their current values.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.zenverex.cdriver.grab.widget.ListeningStatusLayout

/**
 * 按当前开关状态展示听单助手弹窗
 */
internal class ListeningStatusRefresher(
    private val layout: ListeningStatusLayout,
    private val fragment: GrabFragment
) : () -> Unit {

    override fun invoke() {
        layout.showAssistantDialog(
            fragment.getViewModel().autoGrabOrderSwitch,
            fragment.getViewModel().crossCityOrderSwitch
        )
    }
}
