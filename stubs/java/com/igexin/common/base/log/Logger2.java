/* Stand-in for a Getui log helper (SDK not served): hands on to the base logger. */
package com.igexin.common.base.log;

import com.igexin.base.core.log.Logger;

public final class Logger2 {
    public static void log(String message, Object... args) {
        Logger.log(message, args);
    }
}
