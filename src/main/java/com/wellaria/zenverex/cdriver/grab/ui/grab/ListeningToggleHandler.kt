/*
 * Maps a Boolean to the autoSwitch argument of switchListenGrabStatus: true sends 1 and false
 * sends 0, the opposite of ListeningPauseHandler's mapping.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

/**
 * 开关切换处理（开启传 1，关闭传 0）
 */
internal class ListeningToggleHandler(
    private val fragment: GrabFragment
) : (Boolean) -> Unit {

    override fun invoke(isResume: Boolean) {
        fragment.getViewModel().switchListenGrabStatus(
            autoSwitch = if (isResume) 1 else 0
        )
    }
}
