package com.ellenia.wp.argus.android.schedule

internal abstract class AbstractFixedDelayPoller(
    protected val initialDelaySeconds: Int,
    @Volatile protected var pollingPeriodSeconds: Int,
    private val scheduler: GlobalTaskScheduler?
) {
    protected abstract fun realAction()

    abstract fun start()

    abstract fun stop()

    // Runs realAction on the scheduler when one is given, otherwise on the calling thread.
    protected fun scheduleAction() {
        scheduler?.schedule(this::realAction) ?: realAction()
    }

}
