/*
 * On each move to the foreground, logs it, asks RedDotManager for red dots and, 1.5 seconds later,
 * has MessageCenterManager show messages; going to the background does nothing.
 */
package com.wellaria.zenverex.cdriver.main.ui

import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.driver.common.utils.lifecycle.AppLifecycleListener
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.manager.RedDotManager
import com.wellaria.zenverex.cdriver.common.message.MessageCenterManager

class ForegroundListener internal constructor() : AppLifecycleListener {
    override fun onForeground() {
        LogUtils.consoleLogger().debug("MainActivity", "onForeground")
        //app进入前台，请求红点
        RedDotManager.requestShowRed()

        // Posted with a 1500 millisecond delay instead of running inline in this callback.
        MainHandler.postDelay({
            MessageCenterManager.getInstance().showMessage()
        }, 1500)
    }

    override fun onBackground() {
    }
}
