/*
 * Names each new thread Argus-<threadName>-<n>, with n counting up from 0 per factory instance, so
 * the first two threads of "io" are Argus-io-0 and Argus-io-1.
 */
package com.ellenia.wp.argus.android.utilities

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class ArgusThreadFactory(private val threadName: String) : ThreadFactory {
    private val counter = AtomicInteger()
    override fun newThread(runnable: Runnable?): Thread {
        return Thread(runnable, "Argus-$threadName-${counter.getAndIncrement()}")
    }
}
