package com.wp.apm.evilMethod.b;

import com.wp.apm.evilMethod.trace.MethodTracer;

/** The tracer's enter (a) and exit (b) under a shrunk class name; each hands on to MethodTracer. */
public final class a_2 {
    private a_2() {
    }

    public static void a(int id, String name) { MethodTracer.enter(id, name); }

    public static void b(int id, String name) { MethodTracer.exit(id, name); }
}
