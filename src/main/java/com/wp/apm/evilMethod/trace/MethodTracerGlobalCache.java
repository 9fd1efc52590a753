package com.wp.apm.evilMethod.trace;

/** The tracer's enter and exit under another class name; each hands on to MethodTracer. */
public final class MethodTracerGlobalCache {
    private MethodTracerGlobalCache() {
    }

    public static void initAsyncTrace(int id, String name) { MethodTracer.enter(id, name); }

    public static void exitUtil(int id, String name) { MethodTracer.exit(id, name); }
}
