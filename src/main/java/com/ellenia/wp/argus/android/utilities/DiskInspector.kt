/*
 * Reads free internal storage inside a task on the global scheduler and runs a callback only when
 * that space is below a threshold the caller gives.
 */
package com.ellenia.wp.argus.android.utilities

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.schedule.GlobalTaskScheduler
import com.ellenia.wp.foundation.FoundationSdk

internal object DiskInspector {
    // Runs the callback when the free internal storage is below the threshold
    fun inspectDiskSpace(diskThreshold: Long, insufficientCallback: () -> Unit) {
        GlobalTaskScheduler.schedule {
            val availableInternalStorageSize =
                FoundationSdk.getStorage().availableInternalStorageSize
            Argus.getLogger()
                .debug("DiskInspector availableInternalStorageSize:${ArgusUtilities.toReadableSize(availableInternalStorageSize)}")
            // The test is strictly less: with a 100 MB threshold, exactly 100 MB free does not
            // fire the callback, which runs inside the scheduled task.
            if (availableInternalStorageSize < diskThreshold) {
                insufficientCallback()
            }
        }
    }
}
