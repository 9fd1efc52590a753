/*
 * Process-wide holder for the thread pool used by the MQTT code. Callers either supply their own
 * executor or let getExecutorService build one, then run work through submit. shutdown stops only
 * pools it treats as its own.
 */
package com.ellenia.wp.lib.mqtt.c;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttSdkLogger;

public final class ExecutorManager {

    private ExecutorService executor;
    private boolean undertaker = true;

    public static class Inner {
        private static ExecutorManager instance = new ExecutorManager();
    }

    public static ExecutorManager getInstance() {
        return Inner.instance;
    }

    public void setExecutorService(ExecutorService executor) {
        this.executor = executor;
        // A live executor handed in leaves undertaker false, so shutdown does not stop it.
        undertaker = executor == null || executor.isShutdown();
    }

    public synchronized ExecutorService getExecutorService() {
        if (executor == null || executor.isShutdown()) {
            // One core thread and up to five; because the queue holds 1024 tasks, extra threads
            // start only once it is full, and any task beyond that goes to RejectedHandler.
            executor = new ThreadPoolExecutor(1, 5, 1L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(1024),
                    new NamedThreadFactory("wp_mqtt-"), new RejectedHandler());
            undertaker = true;
        }
        return executor;
    }

    public void submit(Runnable r) {
        // submit never creates the pool, so a task sent before getExecutorService or
        // setExecutorService is simply not run.
        if (r != null && executor != null && !executor.isShutdown()) {
            try {
                executor.execute(r);
            } catch (Throwable throwable) {
                MqttSdkLogger.d("submit runnable exception:" + throwable.getMessage());
            }
        }
    }

    public synchronized void shutdown() {
        if (executor != null) {
            if (undertaker) {
                try {
                    executor.shutdownNow();
                } catch (Throwable ignored) {
                }
            }
            // The reference is cleared even for a pool left running, so the next
            // getExecutorService call builds a fresh one.
            executor = null;
        }
    }

    private static class RejectedHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            MqttSdkLogger.d("a task was rejected r=" + r);
        }
    }
}
