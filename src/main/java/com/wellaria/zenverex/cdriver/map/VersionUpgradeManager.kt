package com.wellaria.zenverex.cdriver.map

import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.ucenter.abi.service.LoginAbi
import com.wellaria.zenverex.location.HLLLocation
import com.wellaria.zenverex.location.client.LocationCache

/**
 * The host's side of background location reporting (handed to ReportManager by MapAbiImpl.init):
 * reports while a driver is logged in, tells whether the app is in front, gives the listening
 * switch as the work status, keeps the latest fix and sends the driver to login on a rejected token.
 */
class VersionUpgradeManager : LocationCache {

    @Volatile
    var lastLocation: HLLLocation? = null
        private set

    override fun isReportEnable(): Boolean = !AccountManager.getToken().isNullOrEmpty()

    override fun isAppVisible(): Boolean = ApplicationLifecycle.getInstance().isForeground

    override fun getDriverWorkStatus(): Int = AccountManager.getListenAutoGrabSwitch()?.listenOrderSwitch ?: 0

    override fun onLocationUpdate(location: HLLLocation?) {
        lastLocation = location
    }

    override fun onTokenInvalid() {
        ARouter.getInstance().navigation(LoginAbi::class.java)?.login("")
    }
}
