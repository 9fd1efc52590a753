/*
 * Registers a callback with the foundation SDK's logger so its writes reach Argus: writes typed
 * ONLINE go to the online logger, and every other type, null included, goes to the offline logger,
 * at the level whose value equals the foundation level's ordinal.
 */
package com.ellenia.wp.argus.android.bridge

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.foundation.FoundationSdk
import com.ellenia.wp.foundation.log.WPFLogLevel
import com.ellenia.wp.foundation.log.WPFLogType
import com.ellenia.wp.foundation.log.impl.ArgusILogger

internal object FoundationBridge {

    fun setBridge() {
        FoundationSdk.getLogger().setArgusBridge(object : ArgusILogger
        {
            override fun write(
                logType: WPFLogType?,
                logLevel: WPFLogLevel?,
                tag: String?,
                msg: String?
            ) {

                // A null level, tag or message makes the !! below throw in either branch.
                if (logType === WPFLogType.ONLINE) {
                    Argus.onlineLogger()?.log2Self(
                        Level.fromValue(logLevel!!.ordinal),
                        tag!!, msg!!
                    )
                } else {
                    Argus.offlineLogger()?.log2Self(
                        Level.fromValue(logLevel!!.ordinal),
                        tag!!, msg!!
                    )
                }
            }
        })

    }
}
