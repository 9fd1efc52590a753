/*
 * Holds a shared constant for one week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604800000.
 */
package com.ellenia.download.library;

import com.wp.apm.evilMethod.MethodTraceHelper;

class Constant {
    public static final Long weekMillis = 604800000L;

    static {
        MethodTraceHelper.MethodTracer.begin(877007327, "com.ellenia.wp.library.Constant.<clinit>");
        MethodTraceHelper.MethodTracer.end(877007327, "com.ellenia.wp.library.Constant.<clinit> ()V");
    }
}
