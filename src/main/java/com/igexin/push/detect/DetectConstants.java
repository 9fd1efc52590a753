/*
 * Holds fixed settings for connectivity detection: a connect timeout, a retry count, two intervals
 * copied from PushConfig, a log-tag prefix, and integer codes for detection phases and channel
 * types.
 */
package com.igexin.push.detect;

import com.igexin.push.config.PushConfig;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class DetectConstants {
    public static final int CONNECT_TIMEOUT = 2500;
    public static final int MAX_RETRIES = 1;
    /**
     * Read from PushConfig once, when this class initializes, so a later change to the config
     * field is not seen here.
     */
    public static final long PRIMARY_INTERVAL = PushConfig.primaryDetectInterval;
    public static final long BACKUP_INTERVAL = PushConfig.backupDetectInterval;
    /**
     * Prepended to the log tags of DetectManager and DetectRunTask.
     */
    public static final String PREFIX = "DT_";

    public static final class Phase {
        public static final int FIRST = 1;
        public static final int SECOND = 2;
        public static final int THIRD = 3;
        private static final int[] VALUES = {FIRST, SECOND, THIRD};

        /**
         * Returns a clone so callers cannot alter the shared VALUES array; ChannelType's copy
         * works the same way.
         */
        private static int[] copyValues() {
            MethodTracer.enter(1064833556, "com.igexin.push.b.b$a.a");
            int[] is = VALUES.clone();
            MethodTracer.exit(1064833556, "com.igexin.push.b.b$a.a ()[I");
            return is;
        }
    }

    public static final class ChannelType {
        public static final int MAIN = 1;
        public static final int BACKUP = 2;
        private static final int[] VALUES = {MAIN, BACKUP};

        private static int[] copyValues() {
            MethodTracer.enter(1064833377, "com.igexin.push.b.b$b.a");
            int[] is = VALUES.clone();
            MethodTracer.exit(1064833377, "com.igexin.push.b.b$b.a ()[I");
            return is;
        }
    }
}
