/*
 * Sends work to the main thread through one Handler on the main Looper, for posting, delaying,
 * cancelling and adding idle callbacks.
 */
package com.wellaria.driver.common.utils

import android.os.Handler
import android.os.Looper
import android.os.MessageQueue

object MainHandler {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    fun postDelay(runnable: Runnable, delayInMillis: Long) {
        handler.postDelayed(runnable, delayInMillis)
    }

    @JvmStatic
    fun addIdleHandler(idleHandler: MessageQueue.IdleHandler) {
        // Looper.myQueue returns the calling thread's queue, so off the main thread the
        // registration is posted to the main thread instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Looper.myQueue().addIdleHandler(idleHandler)
        } else {
            handler.post {
                Looper.myQueue().addIdleHandler(idleHandler)
            }
        }
    }

    @JvmStatic
    fun remove(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    //remove 所有回调
    @JvmStatic
    fun removeCallbacksAndMessages() {
        // A null token clears every pending callback and message of this handler only.
        handler.removeCallbacksAndMessages(null)
    }
}
