/*
 * Bill settlement entry: it records a tracking click, then goes through the base status gate. Only
 * if the gate passes does it open the item's route through ARouter and return true.
 */
package com.wellaria.zenverex.cdriver.ucenter.clickhandler

import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem
import com.wellaria.zenverex.cdriver.ucenter.page.track.UcenterTrackManager

/**
 * 账单结算
 */
class BillSettlementClickHandler : BaseClickHandler<MineMultipleItem>() {

    override fun handle(item: MineMultipleItem?): Boolean {
        ARouter.getInstance().build(item?.route).navigation()
        return true
    }

    /**
     * Tracking fires before the status check, so blocked or restricted clicks are still recorded.
     */
    override fun handleClick(item: MineMultipleItem?, onBlocked: (() -> Unit)?, onRestricted: (() -> Unit)?): Boolean {
        UcenterTrackManager.driverMyPageClick(moduleName = "账单结算")
        return super.handleClick(data = item, onBlocked = onBlocked, onRestricted = onRestricted)
    }
}
