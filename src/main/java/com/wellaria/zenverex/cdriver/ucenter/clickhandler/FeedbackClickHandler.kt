/*
 * Feedback entry: it records a sidebar click and opens the item's route in the common web page. It
 * skips the base status gate, so it opens the same way for every account status.
 */
package com.wellaria.zenverex.cdriver.ucenter.clickhandler

import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem

/**
 * 用户反馈
 */
class FeedbackClickHandler : BaseClickHandler<MineMultipleItem>() {

    override fun handleClick(item: MineMultipleItem?, onBlocked: (() -> Unit)?, onRestricted: (() -> Unit)?): Boolean {
        UCenterTrackApi.personalCenterSidebarClick("用户反馈")
        // 不经过账户状态检查，直接处理
        return handle(item)
    }

    override fun handle(item: MineMultipleItem?): Boolean {
        // Nothing opens when the item or its route is null, yet true is still returned.
        item?.route?.let {
            CommonNavigation.launchCommonWebActivity(it, item.title, false, false)
        }
        return true
    }
}
