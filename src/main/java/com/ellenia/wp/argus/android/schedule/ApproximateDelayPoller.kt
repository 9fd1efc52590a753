/*
 * Runs a subclass's realAction on ticks from the shared PollManager rather than on exact timers,
 * so timings are approximate. start registers a one-shot init task that waits out the initial
 * delay, runs the action once, swaps itself for the recurring pollTask and sets nextPollTime. The
 * recurring task skips any tick before nextPollTime and otherwise runs the action. stop
 * unregisters whichever of the two tasks may be registered.
 */
package com.ellenia.wp.argus.android.schedule

import android.content.Context
import android.os.SystemClock
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.poll.PollManager
import com.ellenia.wp.poll.PollTask
import java.util.concurrent.TimeUnit

internal abstract class ApproximateDelayPoller(
    context: Context,
    initialDelaySeconds: Int,
    pollingPeriodSeconds: Int,
    private val pollerTag: String,
    scheduler: GlobalTaskScheduler?
) : AbstractFixedDelayPoller(initialDelaySeconds, pollingPeriodSeconds, scheduler) {

    /**
     * Elapsed-realtime milliseconds; at 0, no pollTask tick is skipped until the init task sets
     * it.
     */
    @Volatile
    private var nextPollTime: Long = 0
    /**
     * Lazy and held in a property, so the instance registered by the init task is the same one
     * stop unregisters.
     */
    private val pollTask by lazy {
        object : PollTask(pollerTag, secondsToMillis(this@ApproximateDelayPoller.pollingPeriodSeconds)) {
            override fun onPoll() {
                // Polls arriving before the next due time are skipped
                if (SystemClock.elapsedRealtime() < nextPollTime) {
                    Argus.getLogger().info("$pollerTag pollTask onPoll skip")
                    return
                }
                Argus.getLogger().info("$pollerTag pollTask onPoll")
                scheduleAction()
            }

            /**
             * Reads the volatile period on each call, so a value set by updatePollingPeriod is
             * reported here without re-registering the task.
             */
            override fun getPollTime() = secondsToMillis(this@ApproximateDelayPoller.pollingPeriodSeconds)
        }
    }

    @Volatile
    private var running = false

    @Volatile
    private var initTask: PollTask? = null

    init {
        Argus.getLogger().info("$pollerTag initialDelaySeconds:$initialDelaySeconds, pollingPeriodSeconds:$pollingPeriodSeconds")
        PollManager.getInstance().init(context)
        PollManager.getInstance().setPollInterval(TimeUnit.SECONDS.toMillis(1))
    }

    override fun start() {
        if (running) {
            Argus.getLogger().warn("$pollerTag is already running, can not start again")
            return
        }
        Argus.getLogger().info("poller starting")
        // Captured by the task below; ticks before this end time are ignored.
        var initDelayEnd = 0L
        val initDelayTask = object : PollTask("${pollerTag}-init", secondsToMillis(initialDelaySeconds)) {
            override fun onPoll() {
                val current = SystemClock.elapsedRealtime()
                if (current < initDelayEnd) {
                    Argus.getLogger().info("initDelayTask onPoll, skip")
                    return
                }
                Argus.getLogger().info("$pollerTag  initDelayTask onPoll")
                scheduleAction()
                Argus.getLogger().info("$pollerTag  register poll task")
                PollManager.getInstance().register(pollTask)
                // Removing itself makes the init task fire its action only once.
                PollManager.getInstance().unregister(this)
                // Measured from this tick, e.g. tick at 6000 ms with a 30 s period gives 36000, so
                // pollTask ticks before then skip.
                nextPollTime = current + secondsToMillis(pollingPeriodSeconds)
            }
        }
        initTask = initDelayTask
        PollManager.getInstance().register(initDelayTask)
        // For example, 5 s of delay at elapsed time 1000 ms gives an end time of 6000 ms.
        initDelayEnd = SystemClock.elapsedRealtime() + secondsToMillis(initialDelaySeconds)
        running = true
    }

    override fun stop() {
        if (running) {
            // The init task may still be pending if stop comes before the initial delay ends.
            initTask?.let { PollManager.getInstance().unregister(it) }
            initTask = null
            PollManager.getInstance().unregister(pollTask)
            running = false
        } else {
            Argus.getLogger().warn("$pollerTag is not running, can not stop")
        }
    }

    open fun updatePollingPeriod(newPeriodSeconds: Int) {
        if (pollingPeriodSeconds != newPeriodSeconds) {
            pollingPeriodSeconds = newPeriodSeconds
        }
    }

    private fun secondsToMillis(seconds: Int): Long {
        return TimeUnit.SECONDS.toMillis(seconds.toLong())
    }
}
