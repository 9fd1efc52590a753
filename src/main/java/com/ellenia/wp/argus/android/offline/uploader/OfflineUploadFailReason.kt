package com.ellenia.wp.argus.android.offline.uploader

/** Why an offline log file was not uploaded, as reported to the log back end. */
internal enum class OfflineUploadFailReason(val message: String) {
    FILE_NOT_EXISTS("log file not exists"),
    EXCEED_SIZE_LIMIT("log file exceeds the size limit")
}
