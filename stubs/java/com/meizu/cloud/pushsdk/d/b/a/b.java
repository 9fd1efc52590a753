/* Stand-in for the Meizu push SDK's shared executor (SDK not served). */
package com.meizu.cloud.pushsdk.d.b.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class b {
    private static ExecutorService executor;

    public static synchronized ExecutorService a() {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(2);
        }
        return executor;
    }
}
