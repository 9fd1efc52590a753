/*
 * A one-argument callback that ignores its string and records the resident dialog show timestamp
 * through AccountManager.
 */
package com.wellaria.zenverex.cdriver.main.ui

import com.wellaria.zenverex.cdriver.common.manager.AccountManager

object ResidentDialogTimestampUpdater : (String) -> Unit {
    override fun invoke(value: String) {
        AccountManager.setResidentDialogShowTimestamp()
    }
}
