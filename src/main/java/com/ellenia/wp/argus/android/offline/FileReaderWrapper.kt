package com.ellenia.wp.argus.android.offline

import android.content.Context
import glog.android.Glog
import java.io.File
import java.util.Calendar

/**
 * Finds the local files an offline upload task asks for: the offline log files the writer has
 * closed (under filesDir/glog) and, for the "netlog" type, the net log files under
 * filesDir/netlog/tmp; a file belongs to the day it was last written.
 */
internal class FileReaderWrapper(
    private val context: Context,
    private val logInfoDtos: List<LogInfoDto>,
    private val glog: Glog
) {
    private val logFiles = mutableListOf<File>()
    private val netLogFiles = mutableListOf<File>()

    /** Closes the file being written, so that it can be uploaded whole, and lists the files. */
    fun scanLogFiles() {
        val ids = ArrayList<String>()
        glog.a(ids, true, Int.MAX_VALUE, 0, Glog.FileOrder.CreateTimeAscending)
        ids.mapTo(logFiles) { File(context.filesDir, "glog/$it") }
        if (logInfoDtos.any { it.logType == NET_LOG }) {
            File(context.filesDir, "netlog/tmp").listFiles(NetLogFileFilter)?.let { netLogFiles.addAll(it) }
        }
    }

    /** The paths of the files of the given type written on the day of daySeconds, or null. */
    fun findLogFiles(daySeconds: Long, logType: String): List<String>? {
        val day = dayOf(daySeconds * 1000)
        val files = if (logType == NET_LOG) netLogFiles else logFiles
        return files.filter { dayOf(it.lastModified()) == day }.map { it.absolutePath }.ifEmpty { null }
    }

    private fun dayOf(millis: Long): Int = Calendar.getInstance().run {
        timeInMillis = millis
        get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR)
    }

    private companion object {
        const val NET_LOG = "netlog"
    }
}
