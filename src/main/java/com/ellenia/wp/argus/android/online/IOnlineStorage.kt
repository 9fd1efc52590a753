/*
 * Declares read-write online logging settings, where only logLevel may be null and every other
 * setting must have a value.
 */
package com.ellenia.wp.argus.android.online

import com.ellenia.wp.argus.android.logger.Level

internal interface IOnlineStorage {
    var status: Int
    var uploadPeriod: Int
    var maxFileSize: Int
    var retryCount: Int
    var logLevel: Level?
    var enabled: Boolean
}
