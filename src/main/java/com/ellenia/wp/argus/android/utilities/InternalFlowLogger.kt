package com.ellenia.wp.argus.android.utilities

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.argus.android.logger.LoggerManager

internal object InternalFlowLogger {

    fun log(tag: String, message: String) {
        // Nothing is logged for an empty tag or message, or while the offline logger is null; the cut
        // counts 12288 chars.
        if (tag.isEmpty() || message.isEmpty()) {
            return
        }

        // Messages are cut to 12 KB before they go to the offline log
        Argus.offlineLogger()
            ?.log2Self(Level.INFO, tag,
                if (message.length > 12 * 1024) message.substring(0, 12 * 1024)
                else message, type = LoggerManager.LoggerType.Offline)
    }
}
