/*
 * Takes a right-side title string and ignores it, so calls do nothing.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

internal object ToolBarRightTitleListener : Function1<String, Unit> {
    override fun invoke(title: String) {
    }
}
