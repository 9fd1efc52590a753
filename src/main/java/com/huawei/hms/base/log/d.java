/*
 * A chain handler that sends each record to an HMSExtLogger, choosing the method by level, and
 * then passes the same arguments to the next handler if one is set. Context setup is not handled
 * here and is only forwarded down the chain.
 */
package com.huawei.hms.base.log;

import android.content.Context;

import com.huawei.hms.support.log.HMSExtLogger;

public class d implements b {
    /**
     * May be null, in which case records are only forwarded down the chain.
     */
    public final HMSExtLogger a;
    public b b;

    public d(HMSExtLogger extLogger) {
        this.a = extLogger;
    }

    @Override
    public void a(Context context, String name) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(881645881, "");
        b logHandler = this.b;
        if (logHandler != null) {
            logHandler.a(context, name);
        }
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(881645881, "com.huawei.hms.base.log.d.a (Landroid.content.Context;Ljava.lang.String;)V");
    }

    @Override
    public void a(b logHandler) {
        this.b = logHandler;
    }

    @Override
    public void a(String record, int level, String tag, String message) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4368643, "");
        HMSExtLogger extLogger = this.a;
        if (extLogger != null) {
            // Level 3 maps to d, 4 to i and 5 to w. Every other value, such as 2, 6 or 7, falls
            // through to e.
            if (level == 3) {
                extLogger.d(tag, message);
            } else if (level == 5) {
                extLogger.w(tag, message);
            } else if (level != 4) {
                extLogger.e(tag, message);
            } else {
                extLogger.i(tag, message);
            }
        }
        b logHandler = this.b;
        if (logHandler != null) {
            // The next handler receives the same record, level, tag and message after the external
            // logger has run.
            logHandler.a(record, level, tag, message);
        }
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4368643, "com.huawei.hms.base.log.d.a (Ljava.lang.String;ILjava.lang.String;Ljava.lang.String;)V");
    }
}
