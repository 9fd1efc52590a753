package com.wp.apm.evilMethod.trace;

/** The tracer's enter and exit under another class name; each hands on to MethodTracer. */
public final class MethodTrace {
    private MethodTrace() {
    }

    public static void enter(int id, String name) { MethodTracer.enter(id, name); }

    public static void exit(int id, String name) { MethodTracer.exit(id, name); }
}
