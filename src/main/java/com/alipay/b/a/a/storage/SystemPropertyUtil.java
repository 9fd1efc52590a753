/*
 * Removes one JVM system property and returns an empty string whatever happens.
 */
package com.alipay.b.a.a.storage;

import com.wp.apm.evilMethod.trace.MethodTracer;

public final class SystemPropertyUtil {
    public SystemPropertyUtil() {
    }

    public static String clearSystemProperty(String key) {
        MethodTracer.enter(4800064, "com.alipay.security.mobile.module.c.f.a");
        String value = "";

        try {
            // System.clearProperty throws for a null or empty key, or when a security manager
            // denies the call; all such errors are swallowed here.
            System.clearProperty(key);
        } catch (Throwable ignored) {
        }

        String result = value;
        MethodTracer.exit(4800064, "com.alipay.security.mobile.module.c.f.a (Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }
}
