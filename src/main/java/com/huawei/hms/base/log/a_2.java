/*
 * A logging front end that keeps a minimum level, a label and the first handler of a chain. Each
 * log call builds a c record with stack depth 8 and the label. It then hands the handler the
 * record's header and body text, together with the raw level, tag and message. The handler starts
 * as an e instance and can be swapped at any time.
 */
package com.huawei.hms.base.log;

import android.content.Context;
import android.util.Log;

public class a_2 {

    /**
     * Minimum level checked by a(int). With the default of 4, level 3 is dropped while levels 4, 5
     * and 6 pass.
     */
    public int a = 4;

    public b c;

    public String b;

    /**
     * Always logs at level 4 without consulting a(int), so it is emitted even when the threshold
     * has been raised above 4. Here the header and body are joined by a newline, while the other
     * methods concatenate them directly.
     */
    public void a(String tag, String message) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4817572, "");
        c record = a(4, tag, message, null);
        this.c.a(record.c() + "\n" + record.a(), 4, tag, message);
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4817572, "com.huawei.hms.base.log.a.a (Ljava.lang.String;Ljava.lang.String;)V");
    }

    public final c a(int level, String tag, String message, Throwable throwable) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4829851, "");
        // Depth 8 picks stack frame index 8 as the reported source position. A null throwable
        // still appends a newline.
        c record = new c(8, this.b, level, tag).a(message).a(throwable);
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4829851, "com.huawei.hms.base.log.a.a (ILjava.lang.String;Ljava.lang.String;Ljava.lang.Throwable;)Lcom.huawei.hms.base.log.c;");
        return record;
    }

    public void b(int level, String tag, String message, Throwable throwable) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4464045, "");
        if (a(level)) {
            c record = a(level, tag, message, throwable);
            // The record text already carries the stack trace through c.a(Throwable). The raw
            // message passed alongside it gets the trace appended separately, after a newline.
            this.c.a(record.c() + record.a(), level, tag, message + "\n" + Log.getStackTraceString(throwable));
        }
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4464045, "com.huawei.hms.base.log.a.b (ILjava.lang.String;Ljava.lang.String;Ljava.lang.Throwable;)V");
    }

    public void a(int level, String tag, String message) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4801727, "");
        if (a(level)) {
            c record = a(level, tag, message, null);
            this.c.a(record.c() + record.a(), level, tag, message);
        }
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4801727, "com.huawei.hms.base.log.a.a (ILjava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * Level and label are set before the handler is notified, so every record built after this
     * call carries the new label.
     */
    public void a(Context context, int level, String label) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(1110421, "");
        this.a = level;
        this.b = label;
        this.c.a(context, "");
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(1110421, "com.huawei.hms.base.log.a.a (Landroid.content.Context;ILjava.lang.String;)V");
    }

    public boolean a(int level) {
        return level >= this.a;
    }

    public a_2() {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4503286, "");
        this.c = new e();
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4503286, "");
    }

    /**
     * Replaces the whole chain. The previous handler is kept only if the new one links to it
     * through its own a(b).
     */
    public void a(b handler) {
        this.c = handler;
    }

    public b a() {
        return this.c;
    }
}
