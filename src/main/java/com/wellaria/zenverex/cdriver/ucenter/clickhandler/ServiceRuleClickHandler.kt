/*
 * Service-rules entry: it records a tracking click and skips the base status gate. It then opens
 * the item's route in the common web page, titled with the ucenter_service_rule string resource.
 */
package com.wellaria.zenverex.cdriver.ucenter.clickhandler

import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem
import com.wellaria.zenverex.cdriver.ucenter.page.track.UcenterTrackManager

/**
 * 服务规则
 */
class ServiceRuleClickHandler : BaseClickHandler<MineMultipleItem>() {

    override fun handleClick(item: MineMultipleItem?, onBlocked: (() -> Unit)?, onRestricted: (() -> Unit)?): Boolean {
        UcenterTrackManager.driverMyPageClick(moduleName = "服务规则")
        // 不经过账户状态检查，直接处理
        return handle(item)
    }

    override fun handle(item: MineMultipleItem?): Boolean {
        // A null item or a null route opens nothing, but the click still reports true.
        item?.let {
            it.route?.let {
                CommonNavigation.launchCommonWebActivity(it, ResourceUtils.getString(R.string.ucenter_service_rule))
            }
        }
        return true
    }
}
