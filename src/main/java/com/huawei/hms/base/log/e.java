/*
 * A chain handler that prints each message to the Android log at the given level and then passes
 * the same arguments to the next handler, if there is one.
 */
package com.huawei.hms.base.log;

import android.content.Context;
import android.util.Log;

public class e implements b {
    /**
     * Next handler in the chain. When it is null, the chain ends here.
     */
    public b a;

    @Override
    public void a(Context context, String name) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(1259580480, "");
        b logHandler = this.a;
        if (logHandler != null) {
            logHandler.a(context, name);
        }
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(1259580480, "com.huawei.hms.base.log.e.a (Landroid.content.Context;Ljava.lang.String;)V");
    }

    @Override
    public void a(b logHandler) {
        this.a = logHandler;
    }

    @Override
    public void a(String record, int level, String tag, String message) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4494712, "");
        // Concatenating with "" turns a null tag into the text "null" instead of passing null. The
        // level is used directly as the Log priority.
        Log.println(level, "" + tag, message);
        b logHandler = this.a;
        if (logHandler != null) {
            logHandler.a(record, level, tag, message);
        }
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4494712, "com.huawei.hms.base.log.e.a (Ljava.lang.String;ILjava.lang.String;Ljava.lang.String;)V");
    }
}
