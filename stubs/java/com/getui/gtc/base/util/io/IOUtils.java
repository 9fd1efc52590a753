/* Stand-in for Getui GTC's IO helper (SDK not served): called members only. */
package com.getui.gtc.base.util.io;

import java.io.Closeable;

public final class IOUtils {
    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
