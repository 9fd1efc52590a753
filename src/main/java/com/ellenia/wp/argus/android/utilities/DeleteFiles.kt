/*
 * Clears stale log data under the app's files directory at most once: the first call sets a flag,
 * then schedules deletion of the netlog/tmp directory and of matching files inside glog. Every
 * later call does nothing.
 */
package com.ellenia.wp.argus.android.utilities

import android.content.Context
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.schedule.GlobalTaskScheduler
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

internal object DeleteFiles {
    private val deleting = AtomicBoolean(false)

    fun deleteFile(context: Context) {
        try {
            // compareAndSet lets only one caller through, even when calls run at the same time;
            // the flag is never reset.
            if (deleting.compareAndSet(false, true)) {
                Argus.getLogger().info("inter deleteFile")
                val globalLogFile = File(context.filesDir.absolutePath, "glog")
                val netToFile = File(context.filesDir, "netlog")
                val tmpFile = File(netToFile, "tmp")


                if (tmpFile.isDirectory) {
                    GlobalTaskScheduler.schedule { tmpFile.deleteRecursively() }
                }

                if (globalLogFile.exists()) {
                    // This runs later on the scheduler, so deleteFile returns before anything is
                    // removed.
                    GlobalTaskScheduler.schedule { internalDeleteFile(globalLogFile) }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun internalDeleteFile(file: File) {
        try {
            val files = file.listFiles() ?: return
            for (f in files) {
                val fName = f.name
                // Subdirectories, and files without either marker, are kept.
                if (f.isFile && (fName.contains("argus-performance") || fName.contains("argus-online"))) {
                    f.delete()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
