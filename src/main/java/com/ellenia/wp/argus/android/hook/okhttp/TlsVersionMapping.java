/*
 * Maps each okhttp3 TlsVersion, by ordinal, to a case number from 1 to 5 for switch statements,
 * filled once when the class loads.
 */
package com.ellenia.wp.argus.android.hook.okhttp;

import com.wp.apm.evilMethod.trace.MethodTracer;

import okhttp3.TlsVersion;

public final class TlsVersionMapping {
    public static final int[] $SwitchMap$okhttp3$TlsVersion;

    static {
        MethodTracer.enter(570889600,
                "com.ellenia.wp.argus.android.hook.okhttp.NetMetricsEventListener$WhenMappings.<clinit>");
        // The array length comes from TlsVersion.values(), so any version without a line below
        // keeps 0. For example, the slot at TLS_1_2's ordinal holds 4.
        $SwitchMap$okhttp3$TlsVersion = new int[TlsVersion.values().length];
        $SwitchMap$okhttp3$TlsVersion[TlsVersion.SSL_3_0.ordinal()] = 1;
        $SwitchMap$okhttp3$TlsVersion[TlsVersion.TLS_1_0.ordinal()] = 2;
        $SwitchMap$okhttp3$TlsVersion[TlsVersion.TLS_1_1.ordinal()] = 3;
        $SwitchMap$okhttp3$TlsVersion[TlsVersion.TLS_1_2.ordinal()] = 4;
        $SwitchMap$okhttp3$TlsVersion[TlsVersion.TLS_1_3.ordinal()] = 5;
        MethodTracer.exit(570889600,
                "com.ellenia.wp.argus.android.hook.okhttp.NetMetricsEventListener$WhenMappings.<clinit> ()V");
    }
}
