/*
 * Initialises LogUtils with two recording ILog fakes, one per channel, and logs through each. The
 * expected lines show the routing: onlineLogger().log goes out at info level and error at error
 * level. offlineLogger().i arrives with "log" as its tag.
 */
package com.wellaria.driver.common.utils.log

import org.junit.Assert.assertEquals
import org.junit.Test

/** A tagged line reaches the online or the offline logger at its level. */
class LogUtilsTest {

    /**
     * Writes each call as its level letter, tag and message, so one expected string pins down both
     * the level and the channel used.
     */
    private class Recorder : ILog {
        val lines = mutableListOf<String>()
        override fun verbose(tag: String?, msg: String?) { lines += "V/$tag $msg" }
        override fun debug(tag: String?, msg: String?) { lines += "D/$tag $msg" }
        override fun info(tag: String?, msg: String?) { lines += "I/$tag $msg" }
        override fun warn(tag: String?, msg: String?) { lines += "W/$tag $msg" }
        override fun error(tag: String?, msg: String?) { lines += "E/$tag $msg" }
    }

    @Test
    fun linesGoToTheirLoggerAtTheirLevel() {
        val offline = Recorder()
        val online = Recorder()
        LogUtils.init(offline, online)

        LogUtils.onlineLogger().log("hll_account", "login")
        LogUtils.onlineLogger().error("hll_net", "timeout")
        LogUtils.offlineLogger().i("stored")
        LogUtils.offlineLogger().warn("gps", "off")

        assertEquals(listOf("I/hll_account login", "E/hll_net timeout"), online.lines)
        assertEquals(listOf("I/log stored", "W/gps off"), offline.lines)
    }
}
