/*
 * Runnable that runs one LogCleaner.cleanOldLogs pass off the caller's thread.
 */
package com.alipay.b.a.a.log;

import com.wp.apm.evilMethod.trace.MethodTracer;

final class LogCleanerTask implements Runnable {
    final LogCleaner logCleaner;

    LogCleanerTask(LogCleaner cleaner) {
        this.logCleaner = cleaner;
    }

    @Override
    public final void run() {
        MethodTracer.enter(4567670, "com.alipay.security.mobile.module.d.c.run");

        // An Exception from the cleanup is written through Logger2.logException and does not
        // propagate out of run.
        try {
            this.logCleaner.cleanOldLogs();
        } catch (Exception e) {
            Logger2.logException(e);
            MethodTracer.exit(4567670, "com.alipay.security.mobile.module.d.c.run ()V");
            return;
        }

        MethodTracer.exit(4567670, "com.alipay.security.mobile.module.d.c.run ()V");
    }
}
