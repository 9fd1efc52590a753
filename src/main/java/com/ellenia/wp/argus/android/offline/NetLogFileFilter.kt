/*
 * Accepts only files whose extension is json or zip.
 */
package com.ellenia.wp.argus.android.offline

import java.io.File
import java.io.FileFilter

internal object NetLogFileFilter : FileFilter {
    override fun accept(file: File): Boolean {
        // The match is case-sensitive on the text after the last dot, so data.JSON is rejected.
        return "json" == file.extension || "zip" == file.extension
    }
}
