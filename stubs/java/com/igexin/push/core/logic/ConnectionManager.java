/*
 * Stand-in for the Getui connection checks (SDK and its server can't be had): the keep-alive pass
 * counts its checks; there is no long connection to repair.
 */
package com.igexin.push.core.logic;

import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectionManager {
    public static final AtomicInteger checks = new AtomicInteger();

    public static void checkConnection() {
        checks.incrementAndGet();
    }

    public static void checkStatus() {
        checks.incrementAndGet();
    }
}
