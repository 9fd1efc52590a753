/* Stand-in for the Getui core's runtime settings (SDK not served): the detect addresses ("host:port,...") and their info. */
package com.igexin.push.core;

public final class CoreRuntime {
    public static volatile String mainDetectAddress = "";
    public static volatile String mainDetectConfig = "";
    public static volatile String backupDetectAddress = "";
    public static volatile String backupDetectConfig = "";
}
