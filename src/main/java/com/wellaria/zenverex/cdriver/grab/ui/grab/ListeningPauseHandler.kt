/*
 * Maps a Boolean toggle to the crossSwitch argument of switchListenGrabStatus: true sends 0 and
 * false sends 1.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

/**
 * 开关切换处理（开启传 0，关闭传 1）
 */
internal class ListeningPauseHandler(
    private val fragment: GrabFragment
) : (Boolean) -> Unit {

    override fun invoke(isOn: Boolean) {
        fragment.getViewModel().switchListenGrabStatus(
            crossSwitch = if (isOn) 0 else 1
        )
    }
}
