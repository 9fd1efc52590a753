/*
 * Sends Aerial messages to the foundation logger at debug level under one fixed tag, passing the
 * format string and its arguments through unchanged.
 */
package com.ellenia.wp.aerial;

import com.ellenia.wp.foundation.FoundationSdk;
import com.wp.apm.evilMethod.trace.TraceWeaver;

class AerialLog {

    public static void log(String format, Object... args) {
        TraceWeaver.i(4483618, "com.ellenia.wp.aerial.AerialLog.log");
        FoundationSdk.getLogger().debug("Aerial_SDK", format, args);
        TraceWeaver.o(4483618,
                "com.ellenia.wp.aerial.AerialLog.log (Ljava.lang.String;[Ljava.lang.Object;)V");
    }
}
