/*
 * Logs a listening switch change and routes it. Status 0 goes straight to the view model, and
 * other values go through the fragment's switchListeningBefore.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.utils.log.LogUtils

/**
 * 听单开关切换处理
 */
internal class ListeningSwitchHandler(
    private val fragment: GrabFragment
) : (Int) -> Unit {

    override fun invoke(status: Int) {
        LogUtils.onlineLogger().log(
            "switch_listening",
            "切换听单开关status ${if (status == 1) "切换为听单中" else "切换为停止听单"} "
        )
        // Any nonzero status, not only 1, takes the fragment path.
        if (status == 0) {
            fragment.getViewModel().switchListenGrabStatus(status)
            return
        }
        fragment.switchListeningBefore(status)
    }
}
