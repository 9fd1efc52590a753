/*
 * Tracks app startup timings in process-wide fields. Callers store start timestamps, and the
 * record methods log the elapsed milliseconds to the console, online or offline loggers. TTID and
 * TTFD are both measured from startTime, and each is logged at most once. recordTtfd puts the TTID
 * cost into its JSON message, so recordTtid should run first.
 */
package com.wellaria.zenverex.cdriver.common.utils

import com.wellaria.driver.common.utils.log.LogUtils

object StartupLogUtils {
    private var startTime: Long = 0
    private var ttidCost: Long = 0
    private var ttfdCost: Long = 0
    private var applicationStartTime: Long = 0
    private var splashActivityStartTime: Long = 0

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    @JvmStatic
    fun setApplicationStartTime(applicationStartTime: Long) {
        this.applicationStartTime = applicationStartTime
    }

    @JvmStatic
    fun setSplashActivityStartTime(splashActivityStartTime: Long) {
        this.splashActivityStartTime = splashActivityStartTime
    }

    fun recordTtid() {
        // Skips if setStartTime was never called or if TTID is already set. For example, startTime
        // 1000 and a current time of 1350 give ttidCost 350.
        if (startTime == 0L || ttidCost != 0L) {
            return
        }
        ttidCost = System.currentTimeMillis() - startTime
        LogUtils.consoleLogger().error("startup", "TTID cost time: $ttidCost")
    }

    fun recordTtfd() {
        if (startTime == 0L || ttfdCost != 0L) {
            return
        }
        ttfdCost = System.currentTimeMillis() - startTime
        // If recordTtid never ran, totalLaunchMs is written as 0.
        val ttfdMessage = "{\"totalLaunchMs\":$ttidCost,\"TTFD\":$ttfdCost}"
        LogUtils.onlineLogger().info("HllAlphaStarter", ttfdMessage)

        LogUtils.offlineLogger().info("startup", ttfdMessage)
    }

    @JvmStatic
    fun recordApplicationCost() {
        // Unlike TTID and TTFD, this has no once-only guard, so every call logs a new cost.
        val cost = System.currentTimeMillis() - applicationStartTime
        LogUtils.consoleLogger().error("hll_startup", "application cost time: $cost")
    }

    @JvmStatic
    fun recordSplashActivityCost() {
        val cost = System.currentTimeMillis() - splashActivityStartTime
        LogUtils.onlineLogger()
            .error("hll_startup", "splash activity cost time: $cost")
    }
}
