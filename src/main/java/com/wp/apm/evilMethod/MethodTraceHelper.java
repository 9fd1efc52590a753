package com.wp.apm.evilMethod;

/** Holds the tracer under the name that some calls reach it by: MethodTraceHelper.MethodTracer. */
public final class MethodTraceHelper {
    private MethodTraceHelper() {
    }

    /** The tracer itself: every call goes to {@link com.wp.apm.evilMethod.trace.MethodTracer}. */
    public static final class MethodTracer extends com.wp.apm.evilMethod.trace.MethodTracer {
        private MethodTracer() {
        }
    }
}
