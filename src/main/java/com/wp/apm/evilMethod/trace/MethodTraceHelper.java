/*
 * Gives the tracer's two calls many static alias names. Each enter-style alias forwards to
 * MethodTracer.enter and each exit-style alias forwards to MethodTracer.exit. MethodTracer pairs
 * exits with enters by id, so an enter under one alias and an exit under another still match when
 * the ids are equal.
 */
package com.wp.apm.evilMethod.trace;

/** The tracer's calls under the names that some instrumented classes use; each hands on to MethodTracer. */
public final class MethodTraceHelper {
    /**
     * Only static forwarding methods are offered, so no instances are made.
     */
    private MethodTraceHelper() {
    }

    public static void enter(int id, String name) { MethodTracer.enter(id, name); }

    public static void exit(int id, String name) { MethodTracer.exit(id, name); }

    public static void begin(int id, String name) { MethodTracer.enter(id, name); }

    public static void end(int id, String name) { MethodTracer.exit(id, name); }

    public static void start(int id, String name) { MethodTracer.enter(id, name); }

    public static void methodEnter(int id, String name) { MethodTracer.enter(id, name); }

    public static void methodExit(int id, String name) { MethodTracer.exit(id, name); }

    public static void methodIn(int id, String name) { MethodTracer.enter(id, name); }

    public static void methodOut(int id, String name) { MethodTracer.exit(id, name); }

    public static void methodBegin(int id, String name) { MethodTracer.enter(id, name); }

    public static void methodEnd(int id, String name) { MethodTracer.exit(id, name); }

    public static void StartMethod(int id, String name) { MethodTracer.enter(id, name); }

    public static void EndMethod(int id, String name) { MethodTracer.exit(id, name); }

    public static void invokeStart(int id, String name) { MethodTracer.enter(id, name); }

    public static void invokeEnd(int id, String name) { MethodTracer.exit(id, name); }
}
