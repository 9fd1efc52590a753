/*
 * Sends debug, warning and error output through one shared Logger that is created on first use.
 * The private constructor configures that Logger once, passing "dim.fileLog" as its file-enable
 * property and turning logcat output off. The holder class builds the single instance, and each
 * static method forwards to the matching Logger call, with MethodTracer enter and exit calls
 * around it.
 */
package com.getui.gtc.dim.log;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.log.Logger;
import com.wp.apm.evilMethod.MethodTraceHelper;

public final class DimLogger {

    private Logger logger;

    private DimLogger() {
        MethodTraceHelper.MethodTracer.enterMethod(741808957, "");
        logger = new Logger(GtcProvider.context());
        logger.setGlobalTag("");
        logger.setFileEnableProperty("dim.fileLog");
        logger.setLogcatEnable(false);
        logger.setLogFileNameSuffix("");
        logger.setStackOffset(1);
        MethodTraceHelper.MethodTracer.exitMethod(741808957, "");
    }

    // 单例
    static final class LoggerHolder {
        private static DimLogger instance;

        static {
            MethodTraceHelper.MethodTracer.enterMethod(4511321, "");
            // Class initialization runs this exactly once, on the first access to instance, even
            // when several threads call at the same time. If the constructor throws here, any
            // later use of the holder class also fails.
            instance = new DimLogger();
            MethodTraceHelper.MethodTracer.exitMethod(4511321, "");
        }
    }

    public static void logDebug(String message) {
        MethodTraceHelper.MethodTracer.enterMethod(1434724563, "");
        // The first call to any log method starts the holder's initialization, so
        // GtcProvider.context() must already be usable at that point.
        LoggerHolder.instance.logger.d(message);
        MethodTraceHelper.MethodTracer.exitMethod(1434724563, "com.getui.gtc.dim.e.b.a (Ljava.lang.String;)V");
    }

    public static void logWarn(Throwable e) {
        MethodTraceHelper.MethodTracer.enterMethod(4599129, "");
        LoggerHolder.instance.logger.w(e);
        MethodTraceHelper.MethodTracer.exitMethod(4599129, "com.getui.gtc.dim.e.b.a (Ljava.lang.Throwable;)V");
    }

    /**
     * This takes a plain message, while logWarn takes a Throwable, and each goes to the matching w
     * overload.
     */
    public static void logWarnMessage(String message) {
        MethodTraceHelper.MethodTracer.enterMethod(4499152, "");
        LoggerHolder.instance.logger.w(message);
        MethodTraceHelper.MethodTracer.exitMethod(4499152, "com.getui.gtc.dim.e.b.b (Ljava.lang.String;)V");
    }

    public static void logError(Throwable e) {
        MethodTraceHelper.MethodTracer.enterMethod(973986801, "");
        LoggerHolder.instance.logger.e(e);
        MethodTraceHelper.MethodTracer.exitMethod(973986801, "com.getui.gtc.dim.e.b.b (Ljava.lang.Throwable;)V");
    }
}
