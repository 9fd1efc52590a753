package com.wellaria.driver.common.foundation.action

import android.os.Handler
import android.os.Looper

/**
 * Runs work later on the main thread; everything posted by one owner is dropped when it ends.
 */
interface Poster {

    fun post(runnable: Runnable): Boolean = postDelayed(runnable, 0)

    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean =
        HANDLER.postAtTime(runnable, this, android.os.SystemClock.uptimeMillis() + delayMillis)

    fun releaseHandler() {
        HANDLER.removeCallbacksAndMessages(this)
    }

    companion object {
        val HANDLER = Handler(Looper.getMainLooper())
    }
}
