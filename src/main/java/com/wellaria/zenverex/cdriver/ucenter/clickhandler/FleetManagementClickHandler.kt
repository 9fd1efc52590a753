/*
 * Fleet management entry: after tracking the click, it reads the organization ID from
 * AccountManager and picks a path. When the ID equals "1", the click goes through the base status
 * gate. If that passes, handle opens a web page whose URL ApiRoute builds from the token. Every
 * other ID skips the gate, routes to the item's route through ARouter and returns true.
 */
package com.wellaria.zenverex.cdriver.ucenter.clickhandler

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem
import com.wellaria.zenverex.cdriver.ucenter.page.track.UcenterTrackManager

/**
 * 车队管理
 */
class FleetManagementClickHandler : BaseClickHandler<MineMultipleItem>() {

    override fun handleClick(item: MineMultipleItem?, onBlocked: (() -> Unit)?, onRestricted: (() -> Unit)?): Boolean {
        UcenterTrackManager.driverMyPageClick(moduleName = "车队管理")

        val organizationId = AccountManager.getOrganizationId()

        // 与账户manager中的组织ID不一致时更新
        if (organizationId != null && organizationId != AccountManager.getOrganizationId()) {
            AccountManager.setOrganizationId(organizationId)
        }

        // 组织ID为"1"时走通用点击流程，否则跳转组织成员页
        return if (TextUtils.equals("1", organizationId)) {
            super.handleClick(item, onBlocked, onRestricted)
        } else {
            // TextUtils.equals returns false for a null ID, so a missing organization ID also
            // takes this ungated branch.
            handleOrgMember(item)
            true
        }
    }

    override fun handle(item: MineMultipleItem?): Boolean {
        val token = AccountManager.getToken()
        // The token is read on each click rather than cached, so the URL uses whatever token
        // AccountManager holds at that moment.
        val fleetManagementUrl = ApiRoute.getInstance().getDriverTeamIntroduction(token)
        CommonNavigation.launchCommonWebActivity(fleetManagementUrl, "", false, false)
        return true
    }

    private fun handleOrgMember(item: MineMultipleItem?) {
        ARouter.getInstance().build(item?.route).navigation()
    }
}
