package com.wp.apm.evilMethod.trace;

/** The tracer's enter and exit under another class name; each hands on to MethodTracer. */
public final class AppMethodBeat {
    private AppMethodBeat() {
    }

    public static void methodIn(int id, String name) { MethodTracer.enter(id, name); }

    public static void methodOut(int id, String name) { MethodTracer.exit(id, name); }

    public static void i(int id, String name) { MethodTracer.enter(id, name); }

    public static void o(int id, String name) { MethodTracer.exit(id, name); }
}
