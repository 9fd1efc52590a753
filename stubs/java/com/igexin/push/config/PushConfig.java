/* Stand-in for the Getui push config (SDK not served): the values the server's config sets. */
package com.igexin.push.config;

public final class PushConfig {
    public static int silentStartHour;
    public static int silentDurationHours;
    public static long silentDeadline;
    public static long primaryDetectInterval = 1200000L;
    public static long backupDetectInterval = 1200000L;
}
