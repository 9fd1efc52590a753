/*
 * Runs tasks on a shared pool whose queue hands out the highest priority value first. execute
 * wraps each Runnable in PriorityRunnable, and its reversed comparison sets the
 * PriorityBlockingQueue order. Before each task, a worker checks getIsPaused and, if it is set,
 * waits on condition until another thread signals it while holding lock. Both pools name their
 * threads from one shared counter.
 */
package com.wellaria.driver.common.utils

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * 新任务线程池
 */
object HllExecutor {
    // Thread sequence shared by both pools' thread factories
    private val counter = AtomicLong()

    /**
     * The queue is unbounded, so no threads beyond the core count are created. Tasks that arrive
     * while fewer than core threads exist start at once and skip the priority order.
     */
    private val priorityPool = object : ThreadPoolExecutor(
        Runtime.getRuntime().availableProcessors() + 1,
        Runtime.getRuntime().availableProcessors() * 2 + 1,
        60,
        TimeUnit.SECONDS,
        PriorityBlockingQueue<Runnable>(),
        ThreadFactory {
            Thread(it).apply {
                name = "hll-executor-${counter.getAndIncrement()}"
            }
        }
    ) {
        override fun beforeExecute(t: Thread?, r: Runnable?) {
            if (getIsPaused()) {
                lock.lock()
                try {
                    // await releases lock while waiting and takes it back before returning; on
                    // interruption the lock is released and the error rethrown.
                    condition.await()
                } catch (e: Throwable) {
                    lock.unlock()
                    throw e
                }
                lock.unlock()
            }
        }

        override fun afterExecute(r: Runnable?, t: Throwable?) {
        }
    }

    private val dequePool = ThreadPoolExecutor(
        Runtime.getRuntime().availableProcessors() + 1,
        Runtime.getRuntime().availableProcessors() * 2 + 1,
        60,
        TimeUnit.SECONDS,
        LinkedBlockingDeque<Runnable>(128),
        ThreadFactory {
            Thread(it).apply {
                name = "hll-executor-${counter.getAndIncrement()}"
            }
        }
    )

    private var paused = false

    @JvmStatic
    fun getIsPaused(): Boolean {
        return paused
    }

    @JvmStatic
    val lock = ReentrantLock()

    @JvmStatic
    val condition: Condition = lock.newCondition()

    @JvmStatic
    fun execute(priority: Int = 0, runnable: Runnable) {
        priorityPool.execute(
            PriorityRunnable(
                priority,
                runnable
            )
        )
    }

    @JvmStatic
    fun execute(runnable: Runnable) {
        execute(0, runnable)
    }


    class PriorityRunnable(
        private val priority: Int,
        private val runnable: Runnable,
    ) : Runnable, Comparable<PriorityRunnable> {
        /**
         * Priorities 5 and 1 give compare(5, 1) = -1, so 5 sorts as smaller and is taken first;
         * equal priorities have no fixed order.
         */
        override fun compareTo(other: PriorityRunnable): Int {
            return CompareUtil.compare(priority, other.priority)
        }

        override fun run() {
            runnable.run()
        }
    }
}
