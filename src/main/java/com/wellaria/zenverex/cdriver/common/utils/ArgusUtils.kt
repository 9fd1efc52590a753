/*
 * Initializes the Argus logging and monitoring client, but only after the stored agreement flag is
 * true. It configures Argus with the app version, the log and monitor URLs passed through
 * ApiClient.redirect, and OSS upload. It then writes one online and one offline log entry.
 */
package com.wellaria.zenverex.cdriver.common.utils

import android.app.Application
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.utilities.InternalLogger
import com.ellenia.wp.argus.android.utilities.InternalLoggerAndroid
import com.wellaria.driver.common.app.config.AppConfig
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.utils.AppUtils2
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.zenverex.cdriver.common.api.ApiRoute

object ArgusUtils {
    fun initArgus(application: Application) {
        val tryThis = KvEngine.withDefault().getBoolean("agreement_status")
        // When the stored flag is false, the method returns before Argus.init, so nothing is
        // configured or logged.
        if (!tryThis) {
            return
        }
        // The logger stays null in release builds, so only non-release builds pass
        // InternalLoggerAndroid to Argus.
        var internalLogger: InternalLogger? = null
        val isRelease = AppConfig.isRelease()
        if (!isRelease) {
            internalLogger = InternalLoggerAndroid()
        }
        Argus.init(
            Argus.Configuration2(application)
                .setDebug(false)
                .setInternalLogger(internalLogger)
                .setAppVersion(AppUtils2.getVersionName())
                .setLogUrl(ApiClient.redirect(ApiRoute.getInstance().getMdapLogUrl()))
                .setMonitorUrl(ApiClient.redirect(ApiRoute.getInstance().getMdapMonitorUrl()))
                .setUploadType(Argus.UploadType.OSS)
        )
        // These calls must come after Argus.init, which is the call that builds the instance these
        // loggers come from.
        Argus.getInstance().onlineLogger().info("Application", "Argus initialized")
        Argus.getInstance().offlineLogger().info("Application", "Argus initialized offline")
    }
}
