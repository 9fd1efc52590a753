/*
 * Wraps another EventListener.Factory so each call gets a NetMetricsEventListener. If the delegate
 * already returns one, it is used as it is. Otherwise the delegate's listener is passed in as the
 * sub-listener; that listener is null when there is no delegate or the delegate returns null.
 */
package com.ellenia.wp.argus.android.hook.okhttp

import com.wp.apm.evilMethod.trace.MethodTracer
import okhttp3.Call
import okhttp3.EventListener

class OkEventListenerFactory(private val delegate: EventListener.Factory?) : EventListener.Factory {
    override fun create(call: Call): EventListener {
        MethodTracer.begin(4801621, "com.ellenia.wp.argus.android.hook.okhttp.OkEventListenerFactory.create")
        var subListener: EventListener? = null
        delegate?.create(call)?.let {
            subListener = it
            // Returning early keeps one metrics listener from being nested inside another.
            if (it is NetMetricsEventListener) {
                MethodTracer.end(4801621,
                    "com.ellenia.wp.argus.android.hook.okhttp.OkEventListenerFactory.create (Lokhttp3.Call;)Lokhttp3.EventListener;")
                return it
            }
        }
        val netMetricsEventListener = NetMetricsEventListener(subListener)
        MethodTracer.end(4801621,
            "com.ellenia.wp.argus.android.hook.okhttp.OkEventListenerFactory.create (Lokhttp3.Call;)Lokhttp3.EventListener;")
        return netMetricsEventListener
    }
}
