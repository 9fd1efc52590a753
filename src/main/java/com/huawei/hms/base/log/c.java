/*
 * A log record. On creation it captures the time, thread id, process id, and the file and line of
 * the stack frame at a chosen depth. Message parts accumulate in a StringBuilder through chained
 * a(...) calls. c() renders a bracketed header, a() renders the body after a leading space, and
 * toString() joins the two. The numeric priority is turned into text by the static a(int) when the
 * header is built.
 */
package com.huawei.hms.base.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class c {
    /**
     * Category shown in the header, which stays at its default when the constructor receives null.
     */
    public String c;
    public String g;
    public int i;
    public int h;
    public int d;
    /**
     * Index into the current thread's stack trace that b() reads the file and line from.
     */
    public int j;
    public String b;
    public long f;
    public long e;
    /**
     * Body text. It only grows, and is never cleared by the shown methods.
     */
    public final StringBuilder a;

    public c(int stackDepth, String tag, int priority, String category) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4819022, "");
        this.a = new StringBuilder();
        this.b = null;
        this.c = "";
        this.d = 0;
        this.e = 0;
        this.f = 0;
        this.j = 0;
        this.j = stackDepth;
        this.b = tag;
        this.d = priority;
        if (category != null) {
            this.c = category;
        }
        // Runs last so that the frame index j is already set when b() looks up the stack frame.
        b();
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4819022, "com.huawei.hms.base.log.c.<init> (ILjava.lang.String;ILjava.lang.String;)V");
    }

    /**
     * Priorities 3 through 6 each take their own branch. Any other value is rendered as its
     * decimal digits, so 7 gives "7" and 2 gives "2".
     */
    public static String a(int priority) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4809836, "");
        if (priority != 3) {
            if (priority != 4) {
                if (priority != 5) {
                    if (priority != 6) {
                        String valueOf = String.valueOf(priority);
                        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4809836, "com.huawei.hms.base.log.c.a (I)Ljava.lang.String;");
                        return valueOf;
                    }
                    com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4809836, "com.huawei.hms.base.log.c.a (I)Ljava.lang.String;");
                    return "";
                }
                com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4809836, "com.huawei.hms.base.log.c.a (I)Ljava.lang.String;");
                return "";
            }
            com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4809836, "com.huawei.hms.base.log.c.a (I)Ljava.lang.String;");
            return "";
        }
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4809836, "com.huawei.hms.base.log.c.a (I)Ljava.lang.String;");
        return "";
    }

    // Records time, thread, process and the source position at the configured stack depth.
    public final c b() {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(704578362, "");
        this.e = System.currentTimeMillis();
        Thread currentThread = Thread.currentThread();
        this.f = currentThread.getId();
        this.h = android.os.Process.myPid();
        StackTraceElement[] stackTrace = currentThread.getStackTrace();
        // When the stack has j frames or fewer, g stays null and i stays 0, so the header ends
        // with "null:0]".
        if (stackTrace.length > this.j) {
            StackTraceElement stackTraceElement = stackTrace[this.j];
            this.g = stackTraceElement.getFileName();
            this.i = stackTraceElement.getLineNumber();
        }
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(704578362, "");
        return this;
    }

    public String c() {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4817940, "");
        String header = b(new StringBuilder()).toString();
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4817940, "com.huawei.hms.base.log.c.c ()Ljava.lang.String;");
        return header;
    }

    @Override
    public String toString() {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(370624437, "");
        StringBuilder builder = b(new StringBuilder());
        a(builder);
        String text = builder.toString();
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(370624437, "com.huawei.hms.base.log.c.toString ()Ljava.lang.String;");
        return text;
    }

    /**
     * Appends with StringBuilder semantics, so a null value adds the text "null". Returns this so
     * calls can be chained.
     */
    public <T> c a(T value) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4496331, "");
        this.a.append(value);
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4496331, "");
        return this;
    }

    public c a(Throwable throwable) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4469679, "");
        // Log.getStackTraceString returns an empty string for null, so a null throwable leaves
        // only the newline in the body.
        a(Character.valueOf('\n')).a(Log.getStackTraceString(throwable));
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4469679, "com.huawei.hms.base.log.c.a (Ljava.lang.Throwable;)Lcom.huawei.hms.base.log.c;");
        return this;
    }

    public String a() {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(344713168, "");
        String text = a(new StringBuilder()).toString();
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(344713168, "com.huawei.hms.base.log.c.a ()Ljava.lang.String;");
        return text;
    }

    /**
     * The leading space separates the body from the header's closing bracket when the two are
     * concatenated.
     */
    public final StringBuilder a(StringBuilder sb) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4457116, "");
        sb.append(' ');
        sb.append(this.a.toString());
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4457116, "com.huawei.hms.base.log.c.a (Ljava.lang.StringBuilder;)Ljava.lang.StringBuilder;");
        return sb;
    }

    public final StringBuilder b(StringBuilder sb) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(1253382965, "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.getDefault());
        sb.append('[');
        sb.append(simpleDateFormat.format(Long.valueOf(this.e)));
        String levelName = a(this.d);
        sb.append(' ');
        sb.append(levelName);
        sb.append('/');
        sb.append(this.c);
        sb.append('/');
        sb.append(this.b);
        sb.append(' ');
        sb.append(this.h);
        sb.append(':');
        sb.append(this.f);
        sb.append(' ');
        sb.append(this.g);
        sb.append(':');
        sb.append(this.i);
        sb.append(']');
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(1253382965, "com.huawei.hms.base.log.c.b (Ljava.lang.StringBuilder;)Ljava.lang.StringBuilder;");
        return sb;
    }
}
