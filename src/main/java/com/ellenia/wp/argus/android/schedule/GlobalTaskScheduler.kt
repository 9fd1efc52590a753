/*
 * Shared thread pool that runs poller actions off the calling thread; schedule hands each action
 * to the lazily built executor.
 */
package com.ellenia.wp.argus.android.schedule

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.utilities.ArgusThreadFactory
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object GlobalTaskScheduler {

    private val executor by lazy {
        // Two core threads grow to four when the queue of eight fills. After that, the oldest
        // queued task is dropped, with a log line, to admit the new one. Core threads also time
        // out after 60 s idle.
        ThreadPoolExecutor(2, 4, 60, TimeUnit.SECONDS, ArrayBlockingQueue<Runnable>(8),
            ArgusThreadFactory("global-scheduler"), object : ThreadPoolExecutor.DiscardOldestPolicy() {
                override fun rejectedExecution(runnable: Runnable?, executor: ThreadPoolExecutor?) {
                    Argus.getLogger().info("GlobalTaskScheduler rejectedExecution")
                    super.rejectedExecution(runnable, executor)
                }
            }).apply {
            allowCoreThreadTimeOut(true)
        }
    }

    fun schedule(action: () -> Unit) {
        getScheduler().execute {
            action()
        }
    }

    private fun getScheduler() = executor
}
