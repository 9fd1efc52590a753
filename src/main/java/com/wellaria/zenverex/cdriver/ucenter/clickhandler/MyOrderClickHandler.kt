/*
 * My-orders entry: it records a tracking click first, then lets the base status gate decide. Only
 * when the gate passes does handle open the item's route through ARouter and return true.
 */
package com.wellaria.zenverex.cdriver.ucenter.clickhandler

import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem
import com.wellaria.zenverex.cdriver.ucenter.page.track.UcenterTrackManager

/**
 * 我的订单
 */
class MyOrderClickHandler : BaseClickHandler<MineMultipleItem>() {

    override fun handle(item: MineMultipleItem?): Boolean {
        ARouter.getInstance().build(item?.route).navigation()
        return true
    }

    override fun handleClick(item: MineMultipleItem?, onBlocked: (() -> Unit)?, onRestricted: (() -> Unit)?): Boolean {
        UcenterTrackManager.driverMyPageClick(moduleName = "我的订单")
        return super.handleClick(item, onBlocked, onRestricted)
    }
}
