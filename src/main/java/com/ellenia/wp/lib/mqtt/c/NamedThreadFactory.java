/*
 * Creates pool threads named from a fixed prefix and a counter, logs each name and forces every
 * thread to be non-daemon.
 */
package com.ellenia.wp.lib.mqtt.c;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.paho.android.service.MqttSdkLogger;

public final class NamedThreadFactory implements ThreadFactory {
    protected final AtomicInteger counter = new AtomicInteger(0);
    protected final String prefix;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    public Thread createThread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        return t;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter starts at 0, so the prefix "wp_mqtt-" yields wp_mqtt-0, wp_mqtt-1 and so on.
        Thread t = createThread(prefix + counter.getAndIncrement(), r);
        MqttSdkLogger.d("NamedThreadFactory newThread() thread = " + t.getName());
        // A new Thread inherits daemon status from its creating thread, so this resets it
        // explicitly.
        if (t.isDaemon())
            t.setDaemon(false);
        return t;
    }
}
