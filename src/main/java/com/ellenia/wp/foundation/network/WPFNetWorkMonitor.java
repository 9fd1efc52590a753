/*
 * Singleton entry point for network-change listeners that chooses an implementation by platform
 * level. The first registerListener call runs initialization once under a lock, then forwards the
 * listener to whichever implementation fits. unRegisterListener forwards removals the same way but
 * never initializes. Exceptions are caught and logged through InnerLogger, not passed to callers.
 */
package com.ellenia.wp.foundation.network;

import android.os.Build;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;
import com.ellenia.wp.foundation.innerlog.InnerLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class WPFNetWorkMonitor {
    /**
     * Guards doInit. It is set to true before doInit runs and reset to false if doInit throws, so
     * a later registration tries again.
     */
    private final AtomicBoolean initialized;
    /**
     * doInit creates both helpers, but only the one matching the API level is initialized.
     */
    private NetworkStatusReceiver receiver;
    private NetworkCallbackImpl callbackMonitor;

    private WPFNetWorkMonitor() {
        MethodTraceHelper.begin(4469937, "com.ellenia.wp.foundation.network.WPFNetWorkMonitor.<init>");
        this.initialized = new AtomicBoolean(false);
        MethodTraceHelper.end(4469937, "com.ellenia.wp.foundation.network.WPFNetWorkMonitor.<init> ()V");
    }

    public static WPFNetWorkMonitor getInstance() {
        return WPFNetWorkMonitorHolder.INSTANCE;
    }

    /**
     * Same holder idiom as the network type class: the instance is built on the first getInstance
     * call.
     */
    private static final class WPFNetWorkMonitorHolder {
        private static final WPFNetWorkMonitor INSTANCE;

        static {
            MethodTraceHelper.begin(4470068,
                    "com.ellenia.wp.foundation.network.WPFNetWorkMonitor$WPFNetWorkMonitorHolder.<clinit>");
            INSTANCE = new WPFNetWorkMonitor();
            MethodTraceHelper.end(4470068,
                    "com.ellenia.wp.foundation.network.WPFNetWorkMonitor$WPFNetWorkMonitorHolder.<clinit> ()V");
        }
    }

    public void registerListener(NetworkStatusListener networkStatusListener) {
        MethodTraceHelper.begin(1852853938,
                "com.ellenia.wp.foundation.network.WPFNetWorkMonitor.registerListener");
        try {
            // The lock together with compareAndSet means doInit runs once even when registrations
            // race. Other threads wait on the lock until it finishes, then skip it and forward
            // their listener.
            synchronized (this) {
                if (this.initialized.compareAndSet(false, true)) {
                    this.doInit();
                }
            }

            // A null listener still triggers initialization before the method returns.
            if (networkStatusListener == null) {
                MethodTraceHelper.end(1852853938,
                        "com.ellenia.wp.foundation.network.WPFNetWorkMonitor.registerListener (Lcom.ellenia.wp.foundation.network.NetworkStatusListener;)V");
                return;
            }

            if (this.isLollipopOrAbove()) {
                this.callbackMonitor.registerListener(networkStatusListener);
            } else {
                this.receiver.registerReceiver(networkStatusListener);
            }
        } catch (Exception e) {
            InnerLogger.error(e.getMessage() == null ? "invoke registerListener has exception" : e.getMessage());
        }

        MethodTraceHelper.end(1852853938,
                "com.ellenia.wp.foundation.network.WPFNetWorkMonitor.registerListener (Lcom.ellenia.wp.foundation.network.NetworkStatusListener;)V");
    }

    /**
     * Each helper is created only if absent, so a retry after a failed attempt reuses the existing
     * objects.
     */
    private void doInit() {
        MethodTraceHelper.begin(900992906, "com.ellenia.wp.foundation.network.WPFNetWorkMonitor.doInit");
        try {
            if (this.callbackMonitor == null) {
                this.callbackMonitor = new NetworkCallbackImpl();
            }

            if (this.receiver == null) {
                this.receiver = new NetworkStatusReceiver();
            }

            if (this.isLollipopOrAbove()) {
                this.callbackMonitor.init();
            } else {
                this.receiver.init();
            }
        } catch (Exception e) {
            InnerLogger.error(e.getMessage() == null ? "invoke doInit has exception" : e.getMessage());
            this.initialized.set(false);
        }
        MethodTraceHelper.end(900992906, "com.ellenia.wp.foundation.network.WPFNetWorkMonitor.doInit ()V");
    }

    public void unRegisterListener(NetworkStatusListener networkStatusListener) {
        MethodTraceHelper.begin(4611825,
                "com.ellenia.wp.foundation.network.WPFNetWorkMonitor.unRegisterListener");
        if (networkStatusListener == null) {
            MethodTraceHelper.end(4611825,
                    "com.ellenia.wp.foundation.network.WPFNetWorkMonitor.unRegisterListener (Lcom.ellenia.wp.foundation.network.NetworkStatusListener;)V");
            return;
        }

        // No initialization happens here. Called before any registration, the helper fields are
        // still null, so the resulting exception is caught and only logged.
        try {
            if (this.isLollipopOrAbove()) {
                this.callbackMonitor.unregisterListener(networkStatusListener);
            } else {
                this.receiver.unRegisterReceiver(networkStatusListener);
            }
        } catch (Exception e) {
            InnerLogger.error(e.getMessage() == null ? "invoke unRegisterListener has exception" : e.getMessage());
        }

        MethodTraceHelper.end(4611825,
                "com.ellenia.wp.foundation.network.WPFNetWorkMonitor.unRegisterListener (Lcom.ellenia.wp.foundation.network.NetworkStatusListener;)V");
    }

    // API 21+ uses the network callback monitor, older versions the broadcast receiver.
    private boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
