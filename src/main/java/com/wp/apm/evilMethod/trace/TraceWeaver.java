package com.wp.apm.evilMethod.trace;

/** The tracer's enter (i) and exit (o) under another class name; each hands on to MethodTracer. */
public final class TraceWeaver {
    private TraceWeaver() {
    }

    public static void i(int id, String name) { MethodTracer.enter(id, name); }

    public static void o(int id, String name) { MethodTracer.exit(id, name); }
}
