/*
 * Handles the settings entry of the personal-center sidebar: handleClick logs a tracked click,
 * then handle opens the item's route through ARouter.
 */
package com.wellaria.zenverex.cdriver.ucenter.clickhandler

import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem

class SettingsClickHandler : BaseClickHandler<MineMultipleItem>() {

    override fun handleClick(
        item: MineMultipleItem?,
        primaryAction: (() -> Unit)?,
        secondaryAction: (() -> Unit)?
    ): Boolean {
        UCenterTrackApi.personalCenterSidebarClick("设置")
        return handle(item)
    }

    override fun handle(item: MineMultipleItem?): Boolean {
        // A null item sends a null path to build, and the result is true regardless of how
        // navigation goes.
        ARouter.getInstance().build(item?.route).navigation()
        return true
    }
}
