/*
 * Handles the personal-info entry of the sidebar: every click is tracked first, then the account
 * status from AccountManager chooses between routing to the item's route here and the base class
 * handling.
 */
package com.wellaria.zenverex.cdriver.ucenter.clickhandler

import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem

class UserCenterClickHandler : BaseClickHandler<MineMultipleItem>() {

    override fun handleClick(
        item: MineMultipleItem?,
        primaryAction: (() -> Unit)?,
        secondaryAction: (() -> Unit)?
    ): Boolean {
        UCenterTrackApi.personalCenterSidebarClick("个人信息")
        // Status 1 navigates directly; otherwise the base handling applies
        return if (AccountManager.getAccountStatus() == 1) {
            handle(item)
        } else {
            // handle ignores both callbacks, so in this class they matter only on this path and
            // are passed on unchanged.
            super.handleClick(item, primaryAction, secondaryAction)
        }
    }

    override fun handle(item: MineMultipleItem?): Boolean {
        ARouter.getInstance().build(item?.route).navigation()
        return true
    }
}
