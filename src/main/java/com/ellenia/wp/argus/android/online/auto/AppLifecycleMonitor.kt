/*
 * Logs app-wide create, foreground and background transitions from ProcessLifecycleOwner as INFO
 * entries through the online logger. start stores the application and attaches one lazily built
 * observer on the main thread, and stop detaches it. Each event becomes JSON that maps the process
 * name to the action.
 */
package com.ellenia.wp.argus.android.online.auto

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.foundation.FoundationSdk
import org.json.JSONObject

internal object AppLifecycleMonitor {
    /**
     * Null until start. record drops every event while it is null, and stop leaves it set.
     */
    private var application: Application? = null

    fun start(app: Application) {
        application = app
        // Remove first so that repeated start() calls don't register the observer twice
        runOnMainThread {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        }
    }

    fun stop() {
        runOnMainThread {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
        }
    }

    /**
     * Lazy, so the same instance is reused; removeObserver and addObserver only match this same
     * object.
     */
    private val observer: LifecycleObserver by lazy {
        object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun launch() {
                record("launch")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun foreground() {
                record("foreground")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun background() {
                record("background")
            }
        }
    }

    private fun record(action: String) {
        application ?: return
        // Example: process "main" going foreground gives {"main":"foreground"}, and a missing name
        // becomes the key "null".
        val currentProcessName = FoundationSdk.getApplicationModule().currentProcessName ?: "null"
        val json = JSONObject().put(currentProcessName, action).toString()
        // The event is silently dropped when onlineLogger() returns null.
        Argus.onlineLogger()?.log2Self(Level.INFO, AutoEventTracking.APP_LIFECYCLE.tag(), json)
    }

    /**
     * Lifecycle observers must be changed on the main thread. From another thread the action is
     * posted, so start and stop return before it runs.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post(action)
        } else {
            action()
        }
    }
}
